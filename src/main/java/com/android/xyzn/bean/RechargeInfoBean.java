/*
 * Maps data.payResult, whose only field is sign, alongside the separate string payResult_str;
 * either can be null independently of the other.
 */
package com.android.xyzn.bean;

public class RechargeInfoBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private PayResultBean payResult;
        private String payResult_str;

        public PayResultBean getPayResult() { return payResult; }
        public String getPayResult_str() { return payResult_str; }

        public static class PayResultBean {
            private String sign;

            public String getSign() { return sign; }
        }
    }
}
