/*
 * Connects UpdateLoginPasswordActivity's annotated view fields to the views of its layout and
 * later disconnects them. The constructor looks up each id in source, checks its type and assigns
 * it to the matching field of target, failing at once if a required view is missing. unbind sets
 * those fields to null and then drops target, so a second unbind throws.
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

public class UpdateLoginPasswordActivity_ViewBinding<T extends UpdateLoginPasswordActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null here means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public UpdateLoginPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the exception raised when the id is absent or the
    // view has another type.
    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.idEdtOld = Utils.findRequiredViewAsType(source, R.id.id_edt_old, "field 'idEdtOld'", EditText.class);
    target.idImg1 = Utils.findRequiredViewAsType(source, R.id.id_img1, "field 'idImg1'", ImageView.class);
    target.idEdtNew = Utils.findRequiredViewAsType(source, R.id.id_edt_new, "field 'idEdtNew'", EditText.class);
    target.idImg2 = Utils.findRequiredViewAsType(source, R.id.id_img2, "field 'idImg2'", ImageView.class);
    target.idEdtNew2 = Utils.findRequiredViewAsType(source, R.id.id_edt_new2, "field 'idEdtNew2'", EditText.class);
    target.idImg3 = Utils.findRequiredViewAsType(source, R.id.id_img3, "field 'idImg3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since this.target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idEdtOld = null;
    target.idImg1 = null;
    target.idEdtNew = null;
    target.idImg2 = null;
    target.idEdtNew2 = null;
    target.idImg3 = null;

    this.target = null;
  }
}
