/*
 * Read-only holder whose data carries gradeConfig, a list of key and title string pairs. The
 * getters return null for anything never filled.
 */
package com.android.xyzn.bean;

import java.util.List;

public class BanjiBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<GradeConfigBean> gradeConfig;

        public List<GradeConfigBean> getGradeConfig() { return gradeConfig; }

        public static class GradeConfigBean {
            private String key;
            private String title;

            public String getKey() { return key; }
            public String getTitle() { return title; }
        }
    }
}
