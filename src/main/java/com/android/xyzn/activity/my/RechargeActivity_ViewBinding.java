/*
 * Copies each view found by id in source into the matching field of RechargeActivity, and unbind
 * sets those fields back to null. Each findRequiredViewAsType call throws if the view is missing
 * or has the wrong type, so a layout without one of these ids fails while binding rather than
 * later. The target reference is kept only between construction and unbind.
 */
package com.android.xyzn.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xyzn.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RechargeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.idRecycler = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'idRecycler'", RecyclerView.class);
    target.idTvNext = Utils.findRequiredViewAsType(source, R.id.id_tv_next, "field 'idTvNext'", TextView.class);
    target.idCheckVx = Utils.findRequiredViewAsType(source, R.id.id_check_vx, "field 'idCheckVx'", CheckBox.class);
    target.idCheckZfb = Utils.findRequiredViewAsType(source, R.id.id_check_zfb, "field 'idCheckZfb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idRecycler = null;
    target.idTvNext = null;
    target.idCheckVx = null;
    target.idCheckZfb = null;

    // Clearing target here makes the null check above catch repeated calls.
    this.target = null;
  }
}
