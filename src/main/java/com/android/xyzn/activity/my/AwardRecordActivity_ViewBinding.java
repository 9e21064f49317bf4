/*
 * Finds the title bar views, the TabLayout and the ViewPager in source and writes them into
 * AwardRecordActivity's fields; unbind nulls the same seven fields. A missing id, or a view of the
 * wrong class, makes the lookup fail during construction with the field's name in the message. The
 * layout must therefore keep all seven ids.
 */
package com.android.xyzn.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xyzn.R;

public class AwardRecordActivity_ViewBinding<T extends AwardRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AwardRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.idTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tabLayout, "field 'idTabLayout'", TabLayout.class);
    target.idViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewPager, "field 'idViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and checking it first makes a second unbind throw rather than
    // silently succeed. Overrides must call this method, as @CallSuper marks.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idTabLayout = null;
    target.idViewPager = null;

    this.target = null;
  }
}
