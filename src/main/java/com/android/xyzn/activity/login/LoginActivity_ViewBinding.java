/*
 * Binds the five views of LoginActivity: the account and password inputs and the login, register
 * and forgot-password buttons. The constructor looks up each id in the source view and assigns the
 * view to the target's field. unbind nulls those fields and the target reference.
 */
package com.android.xyzn.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xyzn.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or mismatched view type throws with the quoted field name at bind time.
    target.idEdtUsername = Utils.findRequiredViewAsType(source, R.id.id_edt_username, "field 'idEdtUsername'", EditText.class);
    target.idEdtPassword = Utils.findRequiredViewAsType(source, R.id.id_edt_password, "field 'idEdtPassword'", EditText.class);
    target.idTvLogin = Utils.findRequiredViewAsType(source, R.id.id_tv_login, "field 'idTvLogin'", TextView.class);
    target.idTvRegister = Utils.findRequiredViewAsType(source, R.id.id_tv_register, "field 'idTvRegister'", TextView.class);
    target.idTvForget = Utils.findRequiredViewAsType(source, R.id.id_tv_forget, "field 'idTvForget'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Raised when unbind runs a second time on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idEdtUsername = null;
    target.idEdtPassword = null;
    target.idTvLogin = null;
    target.idTvRegister = null;
    target.idTvForget = null;

    // Cleared last so the guard above catches repeated calls.
    this.target = null;
  }
}
