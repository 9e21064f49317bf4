/*
 * Callback for item clicks, giving the clicked view, its item and its position.
 */
package com.android.xyzn.utils.marquee.util;

import android.view.View;

public interface OnItemClickListener<V extends View,E> {
    void onItemClickListener(V view, E item,int pos);
}
