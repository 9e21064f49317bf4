/*
 * Wires three required views of ImagePagerNewActivity into its fields when the binding is
 * constructed, and clears them again in unbind. Each lookup fails at bind time if the layout lacks
 * the id, and sp_jump_btn is bound here as a TextView. Unbind may run only once, because a second
 * call finds target already null and throws.
 */
package com.android.xyzn.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xyzn.R;

public class ImagePagerNewActivity_ViewBinding<T extends ImagePagerNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImagePagerNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.idAllLayout = Utils.findRequiredViewAsType(source, R.id.id_all_layout, "field 'idAllLayout'", RelativeLayout.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.id_img, "field 'idImg'", ImageView.class);
    target.spJumpBtn = Utils.findRequiredViewAsType(source, R.id.sp_jump_btn, "field 'spJumpBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idAllLayout = null;
    target.idImg = null;
    target.spJumpBtn = null;

    this.target = null;
  }
}
