/*
 * Container for event types. ChangeUrlEvent pairs an index with a url, and neither can change once
 * built.
 */
package com.android.xyzn.bean;

public class Event {

    public static class ChangeUrlEvent {
        private int index;
        private String url;

        public ChangeUrlEvent(int index, String url) {
            this.index = index;
            this.url = url;
        }

        public int getIndex() { return index; }
        public String getUrl() { return url; }
    }
}
