/*
 * Connects PhotoPickerActivity's views to its fields. The constructor looks up three required
 * views in source, stores them on the target and routes the back image's clicks to target.onClick.
 * unbind reverses all of this. The constructor needs the layout already present in source, and
 * unbind may run only once.
 */
package com.android.xyzn.function.photopick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xyzn.R;

public class PhotoPickerActivity_ViewBinding<T extends PhotoPickerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the view after the target's field is nulled.
   */
  private View icImgBackView;

  @UiThread
  public PhotoPickerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ic_img_back, "field 'mIcImgBack' and method 'onClick'");
    target.mIcImgBack = Utils.castView(view, R.id.ic_img_back, "field 'mIcImgBack'", ImageView.class);
    icImgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIdTxtPickAlbum = Utils.findRequiredViewAsType(source, R.id.id_txt_pick_album, "field 'mIdTxtPickAlbum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentLayout = null;
    target.mIcImgBack = null;
    target.mIdTxtPickAlbum = null;

    // Removing the listener drops the anonymous class's captured reference to target, so the view
    // no longer keeps the activity reachable.
    icImgBackView.setOnClickListener(null);
    icImgBackView = null;

    this.target = null;
  }
}
