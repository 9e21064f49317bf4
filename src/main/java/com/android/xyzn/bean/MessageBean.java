/*
 * Maps a reminder flag and its text under data; an absent flag reads false and absent text null.
 */
package com.android.xyzn.bean;

public class MessageBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private boolean is_remind;
        private String remind_content;

        public boolean isIs_remind() { return is_remind; }
        public String getRemind_content() { return remind_content; }
    }
}
