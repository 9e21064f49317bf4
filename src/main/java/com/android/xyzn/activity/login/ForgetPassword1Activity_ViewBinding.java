/*
 * Binds the views of ForgetPassword1Activity. The constructor looks up each id in the source view
 * and stores the view in the matching field of the target, and unbind sets those fields back to
 * null. One binding instance serves one target; after unbind its target reference is null, so a
 * second unbind throws.
 */
package com.android.xyzn.activity.login;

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

public class ForgetPassword1Activity_ViewBinding<T extends ForgetPassword1Activity> implements Unbinder {
  protected T target;

  @UiThread
  public ForgetPassword1Activity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the layout or the view has another type, so a broken layout fails at bind time.
    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.idEdtPassword1 = Utils.findRequiredViewAsType(source, R.id.id_edt_password1, "field 'idEdtPassword1'", EditText.class);
    target.idEdtPassword2 = Utils.findRequiredViewAsType(source, R.id.id_edt_password2, "field 'idEdtPassword2'", EditText.class);
    target.idTvNext = Utils.findRequiredViewAsType(source, R.id.id_tv_next, "field 'idTvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; this check must stay before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idEdtPassword1 = null;
    target.idEdtPassword2 = null;
    target.idTvNext = null;

    // Clearing the target last is what lets the guard above detect a repeated call.
    this.target = null;
  }
}
