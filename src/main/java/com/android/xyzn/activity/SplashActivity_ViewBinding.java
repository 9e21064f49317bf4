/*
 * Wires SplashActivity's views once its layout is set: the constructor finds the jump button and
 * background image in the source view, stores them in the activity's fields and routes button
 * clicks to onViewClicked, and unbind undoes all of it. Each lookup fails at bind time if the
 * layout lacks the id, and unbind may run once per binding.
 */
package com.android.xyzn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xyzn.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  private View spJumpBtnView;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sp_jump_btn, "field 'spJumpBtn' and method 'onViewClicked'");
    target.spJumpBtn = Utils.castView(view, R.id.sp_jump_btn, "field 'spJumpBtn'", Button.class);
    // Kept here so that unbind can still detach the click listener after the target's field has
    // been set to null.
    spJumpBtnView = view;
    // The debouncing listener turns rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.spBg = Utils.findRequiredViewAsType(source, R.id.sp_bg, "field 'spBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spJumpBtn = null;
    target.spBg = null;

    spJumpBtnView.setOnClickListener(null);
    spJumpBtnView = null;

    this.target = null;
  }
}
