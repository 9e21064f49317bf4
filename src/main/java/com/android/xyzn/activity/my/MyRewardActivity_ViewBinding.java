/*
 * Connects MyRewardActivity's view fields to the views of its layout, and disconnects them again.
 * The constructor looks up each of the ten views by id inside source and assigns it to the
 * matching field of target. unbind sets those same fields to null and drops target, so unbind may
 * run only once.
 */
package com.android.xyzn.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xyzn.R;

public class MyRewardActivity_ViewBinding<T extends MyRewardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyRewardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing from
    // source or the view has another type.
    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.idTvAllReward = Utils.findRequiredViewAsType(source, R.id.id_tv_all_reward, "field 'idTvAllReward'", TextView.class);
    target.idTvCanReward = Utils.findRequiredViewAsType(source, R.id.id_tv_can_reward, "field 'idTvCanReward'", TextView.class);
    target.idTvYjReward = Utils.findRequiredViewAsType(source, R.id.id_tv_yj_reward, "field 'idTvYjReward'", TextView.class);
    target.idTvReward = Utils.findRequiredViewAsType(source, R.id.id_tv_reward, "field 'idTvReward'", TextView.class);
    target.idTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'idTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idTvAllReward = null;
    target.idTvCanReward = null;
    target.idTvYjReward = null;
    target.idTvReward = null;
    target.idTvName = null;

    // Clearing target releases the activity, and it is what makes the check above fail on a repeat
    // call.
    this.target = null;
  }
}
