/*
 * Callback that passes two strings, an id and a remark, to a listener.
 */
package com.android.xyzn.interfaces;

/**
 * 功能描述：两个字符串的回调接口
 */

public interface StringInterface {
    public void twoString(String id,String remark);
}
