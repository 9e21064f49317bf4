/*
 * Carries one path string under data, null when the payload has none.
 */
package com.android.xyzn.bean;

public class UpdateImgBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String path;

        public String getPath() { return path; }
    }
}
