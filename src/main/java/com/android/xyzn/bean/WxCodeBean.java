/*
 * Maps a top-level openid string, with no data wrapper around it.
 */
package com.android.xyzn.bean;

public class WxCodeBean {
    private String openid;

    public String getOpenid() { return openid; }
}
