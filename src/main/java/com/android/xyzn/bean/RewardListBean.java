/*
 * Maps reward figures for five periods under data: today, yesterday, week, month and year. Each is
 * a TodayBean holding a period total and its reward entries. Amounts stay strings at both levels.
 */
package com.android.xyzn.bean;

import java.util.List;

public class RewardListBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private TodayBean today;
        private TodayBean yesterday;
        private TodayBean week;
        private TodayBean month;
        private TodayBean year;

        public TodayBean getToday() { return today; }
        public TodayBean getYesterday() { return yesterday; }
        public TodayBean getWeek() { return week; }
        public TodayBean getMonth() { return month; }
        public TodayBean getYear() { return year; }

        /**
         * Shared by all five periods. reward_price here is the period figure, while each ListBean
         * carries its own reward_price. Nothing here checks that the entries add up to the total.
         */
        public static class TodayBean {
            private String reward_price;
            private List<ListBean> list;

            public String getReward_price() { return reward_price; }
            public List<ListBean> getList() { return list; }

            /**
             * All four entry fields are strings, reward_type and reward_time included, and each is
             * null when absent.
             */
            public static class ListBean {
                private String reward_type;
                private String reward_desc;
                private String reward_time;
                private String reward_price;

                public String getReward_type() { return reward_type; }
                public String getReward_desc() { return reward_desc; }
                public String getReward_time() { return reward_time; }
                public String getReward_price() { return reward_price; }
            }
        }
    }
}
