/*
 * Fills AnliListFragment's idRecycler and idBgrefresh from the inflated view, and sets them back
 * to null on unbind.
 */
package com.android.xyzn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.xyzn.R;

public class AnliListFragment_ViewBinding<T extends AnliListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AnliListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view there has another type.
    target.idRecycler = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'idRecycler'", RecyclerView.class);
    target.idBgrefresh = Utils.findRequiredViewAsType(source, R.id.id_bgrefresh, "field 'idBgrefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, so onDestroyView must call it only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idRecycler = null;
    target.idBgrefresh = null;

    this.target = null;
  }
}
