/*
 * Copies the views of UpdatePhotoActivity's layout into 25 fields of that activity by resource id,
 * then clears them on unbind. It binds the same ids as PhotoUploadActivity's binding except
 * idAllSwitchAnswer, so its layout must hold exactly these views with matching classes. Each
 * lookup throws, naming the field, if a view is absent or of another type, and unbind works only
 * once.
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
 * T lets this binding serve UpdatePhotoActivity or any subclass.
 */
public class UpdatePhotoActivity_ViewBinding<T extends UpdatePhotoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the binding as spent.
   */
  protected T target;

  /**
   * Must run on the main thread with source already inflated, since every lookup searches that
   * view tree.
   */
  @UiThread
  public UpdatePhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field label inside quotes appears only in the exception thrown when the lookup fails.
    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.idRecyclerKemu = Utils.findRequiredViewAsType(source, R.id.id_recycler_kemu, "field 'idRecyclerKemu'", RecyclerView.class);
    target.idImgPhoto = Utils.findRequiredViewAsType(source, R.id.id_img_photo, "field 'idImgPhoto'", ImageView.class);
    target.idRecyclerTixing = Utils.findRequiredViewAsType(source, R.id.id_recycler_tixing, "field 'idRecyclerTixing'", RecyclerView.class);
    target.idSwitchAnswer = Utils.findRequiredViewAsType(source, R.id.id_switch_answer, "field 'idSwitchAnswer'", Switch.class);
    target.idRecyclerChoice = Utils.findRequiredViewAsType(source, R.id.id_recycler_choice, "field 'idRecyclerChoice'", RecyclerView.class);
    target.idTvSelecter = Utils.findRequiredViewAsType(source, R.id.id_tv_selecter, "field 'idTvSelecter'", TextView.class);
    // Field assignment order does not matter here; each lookup is independent, so idLayoutTop
    // before idLayoutAddSelectr has no effect on the result.
    target.idLayoutTop = Utils.findRequiredViewAsType(source, R.id.id_layout_top, "field 'idLayoutTop'", LinearLayout.class);
    target.idLayoutAddSelectr = Utils.findRequiredViewAsType(source, R.id.id_layout_add_selectr, "field 'idLayoutAddSelectr'", LinearLayout.class);
    target.idLayoutSelecter = Utils.findRequiredViewAsType(source, R.id.id_layout_selecter, "field 'idLayoutSelecter'", RelativeLayout.class);
    target.idTvJudgeX = Utils.findRequiredViewAsType(source, R.id.id_tv_judge_x, "field 'idTvJudgeX'", TextView.class);
    target.idTvJudgeY = Utils.findRequiredViewAsType(source, R.id.id_tv_judge_y, "field 'idTvJudgeY'", TextView.class);
    target.idLayoutJudge = Utils.findRequiredViewAsType(source, R.id.id_layout_judge, "field 'idLayoutJudge'", LinearLayout.class);
    // Two Switch fields are bound, idSwitchAnswer and idSwitchPhoto; a different widget class at
    // either id fails at bind time rather than later.
    target.idSwitchPhoto = Utils.findRequiredViewAsType(source, R.id.id_switch_photo, "field 'idSwitchPhoto'", Switch.class);
    target.idEdtJieda = Utils.findRequiredViewAsType(source, R.id.id_edt_jieda, "field 'idEdtJieda'", EditText.class);
    target.idImgJieda = Utils.findRequiredViewAsType(source, R.id.id_img_jieda, "field 'idImgJieda'", ImageView.class);
    target.idLayoutJieda = Utils.findRequiredViewAsType(source, R.id.id_layout_jieda, "field 'idLayoutJieda'", LinearLayout.class);
    target.idEdtLijie = Utils.findRequiredViewAsType(source, R.id.id_edt_lijie, "field 'idEdtLijie'", EditText.class);
    target.idTvXz = Utils.findRequiredViewAsType(source, R.id.id_tv_xz, "field 'idTvXz'", TextView.class);
    target.idTvTijiao = Utils.findRequiredViewAsType(source, R.id.id_tv_tijiao, "field 'idTvTijiao'", TextView.class);
    target.idTvXz1 = Utils.findRequiredViewAsType(source, R.id.id_tv_xz1, "field 'idTvXz1'", TextView.class);
  }

  /**
   * CallSuper obliges any override to call this so the views are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is nulled so the activity no longer keeps the old views alive after its layout is
    // gone.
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
    target.idLayoutTop = null;
    target.idLayoutAddSelectr = null;
    target.idLayoutSelecter = null;
    target.idTvJudgeX = null;
    target.idTvJudgeY = null;
    target.idLayoutJudge = null;
    target.idSwitchPhoto = null;
    target.idEdtJieda = null;
    target.idImgJieda = null;
    target.idLayoutJieda = null;
    target.idEdtLijie = null;
    target.idTvXz = null;
    target.idTvTijiao = null;
    target.idTvXz1 = null;

    // Done last, releasing the activity and making any repeat call hit the guard.
    this.target = null;
  }
}
