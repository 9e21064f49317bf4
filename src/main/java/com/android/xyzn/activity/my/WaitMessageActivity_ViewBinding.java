/*
 * Binds WaitMessageActivity's seven annotated view fields, including the message box and send
 * text, to views found by id in source, and clears them in unbind. Each lookup checks the view's
 * type and fails at once if the id is missing. A layout change that drops or retypes one of these
 * ids therefore breaks the screen when it opens.
 */
package com.android.xyzn.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xyzn.R;

public class WaitMessageActivity_ViewBinding<T extends WaitMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WaitMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    // The message box must be an EditText and the send control a TextView in the layout, or this
    // lookup fails.
    target.idEdtContent = Utils.findRequiredViewAsType(source, R.id.id_edt_content, "field 'idEdtContent'", EditText.class);
    target.idTvLiuyan = Utils.findRequiredViewAsType(source, R.id.id_tv_liuyan, "field 'idTvLiuyan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind runs twice, because the first call sets this.target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idEdtContent = null;
    target.idTvLiuyan = null;

    this.target = null;
  }
}
