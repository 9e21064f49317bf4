/*
 * Maps a list under data: an avatar string, an isNext flag, and entries with real_name,
 * create_time, content, status and handle_content.
 */
package com.android.xyzn.bean;

import java.util.List;

public class MyWaitMessageBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String avatar;
        /**
         * Defaults to false when the key is absent; the getter is spelled isIsNext.
         */
        private boolean isNext;
        private List<ListBean> list;

        public String getAvatar() { return avatar; }
        public boolean isIsNext() { return isNext; }
        public List<ListBean> getList() { return list; }

        /**
         * Every entry field is a String, status included, so comparing statuses is a string
         * comparison.
         */
        public static class ListBean {
            private String real_name;
            private String create_time;
            private String content;
            private String status;
            private String handle_content;

            public String getReal_name() { return real_name; }
            public String getCreate_time() { return create_time; }
            public String getContent() { return content; }
            public String getStatus() { return status; }
            public String getHandle_content() { return handle_content; }
        }
    }
}
