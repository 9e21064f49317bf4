/*
 * Wraps a single is_Withdraw flag under data; a missing key reads as false.
 */
package com.android.xyzn.bean;

public class IsBindWxBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private boolean is_Withdraw;

        public boolean isIs_Withdraw() { return is_Withdraw; }
    }
}
