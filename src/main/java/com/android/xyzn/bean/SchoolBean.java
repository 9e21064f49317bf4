/*
 * Maps schools under data.schoolData, each an id string and a school name. The list is null, not
 * empty, when the key is absent.
 */
package com.android.xyzn.bean;

import java.util.List;

public class SchoolBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<SchoolDataBean> schoolData;

        public List<SchoolDataBean> getSchoolData() { return schoolData; }

        public static class SchoolDataBean {
            private String id;
            private String school;

            public String getId() { return id; }
            public String getSchool() { return school; }
        }
    }
}
