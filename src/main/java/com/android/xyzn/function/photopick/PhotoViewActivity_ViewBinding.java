/*
 * Copies views from a source layout into the fields of a PhotoViewActivity and connects two of
 * them to its click handler. The constructor looks up each required view by id, stores it on the
 * target and keeps the two clickable views locally. It gives each of them a debouncing listener
 * that forwards to target.onClick. unbind() reverses all of this and may run only once per
 * binding.
 */
package com.android.xyzn.function.photopick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.xyzn.R;
import com.bilibili.boxing_impl.view.HackyViewPager;

/*图片展示*/
public class PhotoViewActivity_ViewBinding<T extends PhotoViewActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind(); null means the bindings are cleared.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove the listener set on this view.
   */
  private View icImgBackView;

  private View idImgSelectView;

  @UiThread
  public PhotoViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted description names the field in the error that ButterKnife raises when the id is
    // absent from the layout or the view has another type.
    target.mIdTxtTitle = Utils.findRequiredViewAsType(source, R.id.id_txt_title, "field 'mIdTxtTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
    target.mGallery = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mGallery'", HackyViewPager.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.image_items_ok, "field 'mOkBtn'", Button.class);
    target.mItemChooseLayout = Utils.findRequiredViewAsType(source, R.id.item_choose_layout, "field 'mItemChooseLayout'", FrameLayout.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'mImageLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ic_img_back, "field 'mIcImgBack' and method 'onClick'");
    target.mIcImgBack = Utils.castView(view, R.id.ic_img_back, "field 'mIcImgBack'", ImageView.class);
    icImgBackView = view;
    // Both clickable views call the same target.onClick, so that method has to tell them apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_img_select, "field 'mIdImgSelect' and method 'onClick'");
    target.mIdImgSelect = Utils.castView(view, R.id.id_img_select, "field 'mIdImgSelect'", ImageView.class);
    idImgSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIdTxtTitle = null;
    target.mProgressBar = null;
    target.mGallery = null;
    target.mOkBtn = null;
    target.mItemChooseLayout = null;
    target.mImageLayout = null;
    target.mIcImgBack = null;
    target.mIdImgSelect = null;

    // Removing the listener breaks the view's reference to the anonymous class, which holds the
    // activity.
    icImgBackView.setOnClickListener(null);
    icImgBackView = null;
    idImgSelectView.setOnClickListener(null);
    idImgSelectView = null;

    this.target = null;
  }
}
