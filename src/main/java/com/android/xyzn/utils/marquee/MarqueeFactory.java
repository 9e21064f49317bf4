/*
 * Turns a data list into item views for a MarqueeView. setData copies the list and rebuilds one
 * view per element in the same order, so getData().get(i) belongs to getMarqueeViews().get(i).
 * Subclasses decide how each view looks.
 */
package com.android.xyzn.utils.marquee;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes one item view per data element for a MarqueeView.
 */
public abstract class MarqueeFactory<T extends View, E> {
    protected Context context;
    private List<E> data = new ArrayList<>();
    private List<T> views = new ArrayList<>();

    public MarqueeFactory(Context context) {
        this.context = context;
    }

    protected abstract T generateMarqueeItemView(E item);

    /**
     * MarqueeView copies the views only in setMarqueeFactory, so call that again after setData.
     */
    public void setData(List<E> data) {
        this.data = new ArrayList<>(data);
        views.clear();
        for (E item : this.data) {
            views.add(generateMarqueeItemView(item));
        }
    }

    public List<E> getData() {
        return data;
    }

    public List<T> getMarqueeViews() {
        return views;
    }
}
