/*
 * Maps four usage values under data: is_expire is an int while is_overdue is a boolean, end_time a
 * string and dayNum an int. Each defaults to 0, false or null.
 */
package com.android.xyzn.bean;

public class UseTimeBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int is_expire;
        private String end_time;
        private boolean is_overdue;
        private int dayNum;

        public int getIs_expire() { return is_expire; }
        public String getEnd_time() { return end_time; }
        public boolean isIs_overdue() { return is_overdue; }
        public int getDayNum() { return dayNum; }
    }
}
