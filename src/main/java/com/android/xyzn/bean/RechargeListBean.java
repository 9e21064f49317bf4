/*
 * Maps a goods list under data; each entry has id, title and price strings plus an isclick flag.
 */
package com.android.xyzn.bean;

import java.util.List;

public class RechargeListBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<GoodslistBean> goodslist;

        public List<GoodslistBean> getGoodslist() { return goodslist; }

        public static class GoodslistBean {
            private String id;
            private String title;
            private String price;
            /**
             * The only mutable field. Nothing here enforces a single selection, so a list screen
             * that wants one chosen entry must clear the others itself.
             */
            private boolean isclick;

            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getPrice() { return price; }
            public boolean isclick() { return isclick; }
            public void setIsclick(boolean isclick) { this.isclick = isclick; }
        }
    }
}
