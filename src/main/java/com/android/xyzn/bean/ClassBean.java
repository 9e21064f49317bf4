/*
 * Read-only holder whose data carries classData, a list of entries each with a string id and a
 * class_name; no setters exist.
 */
package com.android.xyzn.bean;

import java.util.List;

public class ClassBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ClassDataBean> classData;

        public List<ClassDataBean> getClassData() { return classData; }

        public static class ClassDataBean {
            private String id;
            private String class_name;

            public String getId() { return id; }
            public String getClass_name() { return class_name; }
        }
    }
}
