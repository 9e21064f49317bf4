/*
 * Maps learning statistics under data for four periods: today, week, month and semester. All four
 * share the TodayBean shape.
 */
package com.android.xyzn.bean;

public class LearnStatisticsBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private TodayBean today;
        private TodayBean week;
        private TodayBean month;
        private TodayBean semester;

        public TodayBean getToday() { return today; }
        public TodayBean getWeek() { return week; }
        public TodayBean getMonth() { return month; }
        public TodayBean getSemester() { return semester; }

        /**
         * Reused for every period despite its name. Counts are ints defaulting to 0, while
         * xueshi_time and reward_price stay strings. An absent period is null, not an empty
         * TodayBean.
         */
        public static class TodayBean {
            private int jilutimu_num;
            private int jiejuetimu_num;
            private int fuxi_num;
            private String xueshi_time;
            private String reward_price;

            public int getJilutimu_num() { return jilutimu_num; }
            public int getJiejuetimu_num() { return jiejuetimu_num; }
            public int getFuxi_num() { return fuxi_num; }
            public String getXueshi_time() { return xueshi_time; }
            public String getReward_price() { return reward_price; }
        }
    }
}
