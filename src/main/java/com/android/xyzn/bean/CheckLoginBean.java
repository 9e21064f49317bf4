/*
 * Holds a single isLogin flag under data, which reads false when unset.
 */
package com.android.xyzn.bean;

public class CheckLoginBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private boolean isLogin;

        public boolean isIsLogin() { return isLogin; }
    }
}
