/*
 * Connects the title bar, recycler and refresh layout views of AnliListActivity to its annotated
 * fields and clears them again. The constructor resolves each id under source with a type check
 * and a field description for error reports. unbind sets the same seven fields back to null and
 * then drops target. Calling unbind a second time throws IllegalStateException.
 */
package com.android.xyzn.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.xyzn.R;

public class AnliListActivity_ViewBinding<T extends AnliListActivity> implements Unbinder {
  /**
   * Non-null only between the constructor and unbind; null marks a binding that has already been
   * cleared.
   */
  protected T target;

  @UiThread
  public AnliListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.idRecycler = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'idRecycler'", RecyclerView.class);
    target.idBgrefresh = Utils.findRequiredViewAsType(source, R.id.id_bgrefresh, "field 'idBgrefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idRecycler = null;
    target.idBgrefresh = null;

    // Cleared last so that a repeated unbind trips the guard above.
    this.target = null;
  }
}
