/*
 * Connects AllTimuActivity's view fields to the views in its layout, and releases them later. The
 * constructor looks up each id under source and casts the view to the field's type; if a view is
 * missing or has another type, the constructor fails instead of assigning. unbind sets every field
 * and the stored target to null. It can run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.android.xyzn.activity;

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
import com.github.fenlaza.view.HorizontalListView;

public class AllTimuActivity_ViewBinding<T extends AllTimuActivity> implements Unbinder {
  /**
   * Kept only until unbind clears it, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public AllTimuActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.idListviewKemu = Utils.findRequiredViewAsType(source, R.id.id_listview_kemu, "field 'idListviewKemu'", HorizontalListView.class);
    target.idListviewTimu = Utils.findRequiredViewAsType(source, R.id.id_listview_timu, "field 'idListviewTimu'", RecyclerView.class);
    target.idBgrefresh = Utils.findRequiredViewAsType(source, R.id.id_bgrefresh, "field 'idBgrefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idListviewKemu = null;
    target.idListviewTimu = null;
    target.idBgrefresh = null;

    this.target = null;
  }
}
