/*
 * Copies the views of PhotoUploadActivity's layout into 26 fields of that activity by resource id,
 * and clears those fields again on unbind. The constructor must be given the inflated layout as
 * source; each lookup fails with an exception naming the field if the id is absent or holds
 * another view class. unbind may run once: a second call finds target null and throws.
 */
package com.android.xyzn.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xyzn.R;

/**
 * Generic over T so the same binding serves PhotoUploadActivity or any subclass of it.
 */
public class PhotoUploadActivity_ViewBinding<T extends PhotoUploadActivity> implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Annotated UiThread because it reads the view tree, which belongs to the main thread.
   */
  @UiThread
  public PhotoUploadActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text is used only to name the field in the error raised when the view is missing
    // or of the wrong class.
    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    // RecyclerView fields go through the same typed lookup as plain widgets; only the class
    // argument differs.
    target.idRecyclerKemu = Utils.findRequiredViewAsType(source, R.id.id_recycler_kemu, "field 'idRecyclerKemu'", RecyclerView.class);
    target.idImgPhoto = Utils.findRequiredViewAsType(source, R.id.id_img_photo, "field 'idImgPhoto'", ImageView.class);
    target.idRecyclerTixing = Utils.findRequiredViewAsType(source, R.id.id_recycler_tixing, "field 'idRecyclerTixing'", RecyclerView.class);
    target.idSwitchAnswer = Utils.findRequiredViewAsType(source, R.id.id_switch_answer, "field 'idSwitchAnswer'", Switch.class);
    target.idRecyclerChoice = Utils.findRequiredViewAsType(source, R.id.id_recycler_choice, "field 'idRecyclerChoice'", RecyclerView.class);
    target.idTvSelecter = Utils.findRequiredViewAsType(source, R.id.id_tv_selecter, "field 'idTvSelecter'", TextView.class);
    target.idLayoutAddSelectr = Utils.findRequiredViewAsType(source, R.id.id_layout_add_selectr, "field 'idLayoutAddSelectr'", LinearLayout.class);
    target.idLayoutTop = Utils.findRequiredViewAsType(source, R.id.id_layout_top, "field 'idLayoutTop'", LinearLayout.class);
    target.idLayoutSelecter = Utils.findRequiredViewAsType(source, R.id.id_layout_selecter, "field 'idLayoutSelecter'", RelativeLayout.class);
    target.idTvJudgeX = Utils.findRequiredViewAsType(source, R.id.id_tv_judge_x, "field 'idTvJudgeX'", TextView.class);
    target.idTvJudgeY = Utils.findRequiredViewAsType(source, R.id.id_tv_judge_y, "field 'idTvJudgeY'", TextView.class);
    target.idLayoutJudge = Utils.findRequiredViewAsType(source, R.id.id_layout_judge, "field 'idLayoutJudge'", LinearLayout.class);
    target.idSwitchPhoto = Utils.findRequiredViewAsType(source, R.id.id_switch_photo, "field 'idSwitchPhoto'", Switch.class);
    target.idEdtJieda = Utils.findRequiredViewAsType(source, R.id.id_edt_jieda, "field 'idEdtJieda'", EditText.class);
    target.idImgJieda = Utils.findRequiredViewAsType(source, R.id.id_img_jieda, "field 'idImgJieda'", ImageView.class);
    target.idEdtLijie = Utils.findRequiredViewAsType(source, R.id.id_edt_lijie, "field 'idEdtLijie'", EditText.class);
    target.idLayoutJieda = Utils.findRequiredViewAsType(source, R.id.id_layout_jieda, "field 'idLayoutJieda'", LinearLayout.class);
    // idAllSwitchAnswer is bound here but has no counterpart in UpdatePhotoActivity's binding, so
    // that layout need not contain this id.
    target.idAllSwitchAnswer = Utils.findRequiredViewAsType(source, R.id.id_all_switch_answer, "field 'idAllSwitchAnswer'", LinearLayout.class);
    target.idTvXz = Utils.findRequiredViewAsType(source, R.id.id_tv_xz, "field 'idTvXz'", TextView.class);
    target.idTvTijiao = Utils.findRequiredViewAsType(source, R.id.id_tv_tijiao, "field 'idTvTijiao'", TextView.class);
    target.idTvXz1 = Utils.findRequiredViewAsType(source, R.id.id_tv_xz1, "field 'idTvXz1'", TextView.class);
  }

  /**
   * CallSuper means an override must still call this, so the fields are always cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since target was already released by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views, so the detached layout can
    // be freed even while the activity object stays alive.
    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idRecyclerKemu = null;
    target.idImgPhoto = null;
    target.idRecyclerTixing = null;
    target.idSwitchAnswer = null;
    target.idRecyclerChoice = null;
    target.idTvSelecter = null;
    target.idLayoutAddSelectr = null;
    target.idLayoutTop = null;
    target.idLayoutSelecter = null;
    target.idTvJudgeX = null;
    target.idTvJudgeY = null;
    target.idLayoutJudge = null;
    target.idSwitchPhoto = null;
    target.idEdtJieda = null;
    target.idImgJieda = null;
    target.idEdtLijie = null;
    target.idLayoutJieda = null;
    target.idAllSwitchAnswer = null;
    target.idTvXz = null;
    target.idTvTijiao = null;
    target.idTvXz1 = null;

    // Clearing target both releases the activity and arms the guard above for any later call.
    this.target = null;
  }
}
