/*
 * Looks up ten views in the layout passed as source and stores each one in a field of
 * AnliPublishActivity, then clears those same fields when unbind is called. The constructor fills
 * the fields directly, so it has to run after the activity's content view exists, and the
 * activity's fields must be reachable from this package. Each lookup names its field. A missing
 * id, or a view of another class, therefore fails at once with that name in the message, instead
 * of showing up later as a null field.
 */
package com.android.xyzn.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xyzn.R;

public class AnliPublishActivity_ViewBinding<T extends AnliPublishActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnliPublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.idEdtTitle = Utils.findRequiredViewAsType(source, R.id.id_edt_title, "field 'idEdtTitle'", EditText.class);
    target.idTvLaiyuan = Utils.findRequiredViewAsType(source, R.id.id_tv_laiyuan, "field 'idTvLaiyuan'", TextView.class);
    target.idLayoutLaiyuan = Utils.findRequiredViewAsType(source, R.id.id_layout_laiyuan, "field 'idLayoutLaiyuan'", LinearLayout.class);
    target.idTv1 = Utils.findRequiredViewAsType(source, R.id.id_tv_1, "field 'idTv1'", TextView.class);
    target.idEdtContent = Utils.findRequiredViewAsType(source, R.id.id_edt_content, "field 'idEdtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idEdtTitle = null;
    target.idTvLaiyuan = null;
    target.idLayoutLaiyuan = null;
    target.idTv1 = null;
    target.idEdtContent = null;

    this.target = null;
  }
}
