/*
 * Maps three reward totals under data. Every amount stays a string exactly as sent, so any
 * arithmetic needs parsing by the caller, and an absent total is null.
 */
package com.android.xyzn.bean;

public class MyRewardBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String total_reward_price;
        private String total_can_reward_price;
        private String total_withdraw_price;

        public String getTotal_reward_price() { return total_reward_price; }
        public String getTotal_can_reward_price() { return total_can_reward_price; }
        public String getTotal_withdraw_price() { return total_withdraw_price; }
    }
}
