/*
 * Holds a list of items, each with a numeric id, a title and a click flag. Unlike the other list
 * holders here, these items have setters, so values can change after loading.
 */
package com.android.xyzn.bean;

import java.util.List;

public class HomeKemuBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private int id;
            private String title;
            /**
             * Starts false for every item until setIsclick is called.
             */
            private boolean isclick;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public boolean isclick() { return isclick; }
            public void setIsclick(boolean isclick) { this.isclick = isclick; }
        }
    }
}
