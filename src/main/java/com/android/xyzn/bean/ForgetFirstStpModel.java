/*
 * Holds the forget_password_token string from a response's data object; no setter assigns it.
 */
package com.android.xyzn.bean;

public class ForgetFirstStpModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String forget_password_token;

        public String getForget_password_token() { return forget_password_token; }
    }
}
