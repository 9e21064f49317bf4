/*
 * Maps three amounts and a record list under data. Note the nesting: data.list is a single
 * ListBean object, not a list, and the records sit in its own data field, each with create_time,
 * price and statusStr.
 */
package com.android.xyzn.bean;

import java.util.List;

public class PutForwardBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * z_price, w_price and can_price are strings kept as sent.
         */
        private String z_price;
        private String w_price;
        private String can_price;
        private ListBean list;

        public String getZ_price() { return z_price; }
        public String getW_price() { return w_price; }
        public String getCan_price() { return can_price; }
        public ListBean getList() { return list; }

        public static class ListBean {
            /**
             * Defaults to false when the key is missing.
             */
            private boolean has_more;
            private List<ListData> data;

            public boolean isHas_more() { return has_more; }
            public List<ListData> getData() { return data; }

            public static class ListData {
                private String create_time;
                private String price;
                private String statusStr;

                public String getCreate_time() { return create_time; }
                public String getPrice() { return price; }
                public String getStatusStr() { return statusStr; }
            }
        }
    }
}
