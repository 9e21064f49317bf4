/*
 * Read-only holder for a list answer. data has an isNext flag and entries made of a string id, a
 * title and a title_img.
 */
package com.android.xyzn.bean;

import java.util.List;

public class HelpListBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private boolean isNext;
        private List<ListBean> list;

        /**
         * The primitive flag reads false when unset, whereas the list reads null.
         */
        public boolean isIsNext() { return isNext; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String title;
            private String title_img;

            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getTitle_img() { return title_img; }
        }
    }
}
