/*
 * Connects the views in RegisterActivity's layout to its annotated fields and clears them again.
 * The constructor looks up each id under source and casts it to the field's type, passing a field
 * description that findRequiredViewAsType reports when a view is missing or has the wrong type.
 * unbind sets every field the constructor filled back to null and then drops target. A second call
 * to unbind therefore throws IllegalStateException instead of clearing again.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Holds the activity only between the constructor and unbind; null marks a binding that has
   * already been cleared.
   */
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.idEdtUsername = Utils.findRequiredViewAsType(source, R.id.id_edt_username, "field 'idEdtUsername'", EditText.class);
    target.idEdtCode = Utils.findRequiredViewAsType(source, R.id.id_edt_code, "field 'idEdtCode'", EditText.class);
    target.idTvGetCode = Utils.findRequiredViewAsType(source, R.id.id_tv_get_code, "field 'idTvGetCode'", TextView.class);
    target.idEdtPassword = Utils.findRequiredViewAsType(source, R.id.id_edt_password, "field 'idEdtPassword'", EditText.class);
    target.idTvRegister = Utils.findRequiredViewAsType(source, R.id.id_tv_register, "field 'idTvRegister'", TextView.class);
    target.idTvTologin = Utils.findRequiredViewAsType(source, R.id.id_tv_tologin, "field 'idTvTologin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idEdtUsername = null;
    target.idEdtCode = null;
    target.idTvGetCode = null;
    target.idEdtPassword = null;
    target.idTvRegister = null;
    target.idTvTologin = null;

    // Cleared last so that a repeated unbind trips the guard above.
    this.target = null;
  }
}
