/*
 * Connects GuideActivity's view fields to its layout and sends clicks on the next button to
 * onViewClicked. The button view is kept in idBtnNextView so that unbind can remove its listener.
 * unbind then nulls the fields and the target, and a second call throws IllegalStateException.
 */
package com.android.xyzn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xyzn.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  private View idBtnNextView;

  @UiThread
  public GuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.llIndexContainer = Utils.findRequiredViewAsType(source, R.id.ll_index_container, "field 'llIndexContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_btn_next, "field 'idBtnNext' and method 'onViewClicked'");
    target.idBtnNext = Utils.castView(view, R.id.id_btn_next, "field 'idBtnNext'", Button.class);
    idBtnNextView = view;
    // Clicks go through DebouncingOnClickListener, which ignores further clicks until the current
    // one has been handled, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpBanner = null;
    target.llIndexContainer = null;
    target.idBtnNext = null;
    target.rlBanner = null;

    // The listener holds target, so it is removed before the references are dropped.
    idBtnNextView.setOnClickListener(null);
    idBtnNextView = null;

    this.target = null;
  }
}
