/*
 * Same shape as UpdateImgBean: a single data.path string, null when absent.
 */
package com.android.xyzn.bean;

public class UploadImgBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String path;

        public String getPath() { return path; }
    }
}
