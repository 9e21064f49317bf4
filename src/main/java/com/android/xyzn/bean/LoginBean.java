/*
 * Carries one login_token string under data, null when the payload lacks it.
 */
package com.android.xyzn.bean;

public class LoginBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String login_token;

        public String getLogin_token() { return login_token; }
    }
}
