/*
 * Binds UsageTimeActivity's eight annotated view fields to the views found by id in source,
 * type-checking each, and clears them again in unbind. After unbind the target reference is null,
 * so a later unbind throws instead of doing nothing.
 */
package com.android.xyzn.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xyzn.R;

public class UsageTimeActivity_ViewBinding<T extends UsageTimeActivity> implements Unbinder {
  protected T target;

  /**
   * Must run after the activity's content view is set, since every lookup here is required and
   * fails if the id is not in source.
   */
  @UiThread
  public UsageTimeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.idTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'idTvTime'", TextView.class);
    target.idNextTime = Utils.findRequiredViewAsType(source, R.id.id_next_time, "field 'idNextTime'", TextView.class);
    target.idTvPay = Utils.findRequiredViewAsType(source, R.id.id_tv_pay, "field 'idTvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The fields are nulled before target is dropped, so the activity no longer holds views once
    // unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idTvTime = null;
    target.idNextTime = null;
    target.idTvPay = null;

    // Clearing this last is what marks the binding as used up for the check above.
    this.target = null;
  }
}
