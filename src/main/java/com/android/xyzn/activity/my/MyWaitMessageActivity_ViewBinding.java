/*
 * Connects MyWaitMessageActivity's seven view fields, including the list view and the refresh
 * layout, to the views found by id in source, and clears them again in unbind. unbind nulls each
 * field and then target, so it may run only once.
 */
package com.android.xyzn.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.xyzn.R;

public class MyWaitMessageActivity_ViewBinding<T extends MyWaitMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyWaitMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from source or
    // the view is not of the given class.
    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.idListview = Utils.findRequiredViewAsType(source, R.id.id_listview, "field 'idListview'", ListView.class);
    target.idBgrefresh = Utils.findRequiredViewAsType(source, R.id.id_bgrefresh, "field 'idBgrefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idListview = null;
    target.idBgrefresh = null;

    // Dropping target lets the activity be released, and it is what makes the check above fail on
    // a repeat call.
    this.target = null;
  }
}
