// Stand-in for the base-adapter library: a small working replacement written from the app's callers.
package com.zhy.adapter.abslistview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolder {
    private final View convertView;
    private final SparseArray<View> holderViews = new SparseArray<>();

    /**
     * This constructor takes only the row view and tags it with itself, where the library's also
     * takes a context, parent and position.
     */
    ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = holderViews.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            holderViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
