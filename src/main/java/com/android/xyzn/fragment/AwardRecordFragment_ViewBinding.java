/*
 * Assigns AwardRecordFragment's total label and list from the inflated view, and sets both back to
 * null on unbind.
 */
package com.android.xyzn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xyzn.R;

public class AwardRecordFragment_ViewBinding<T extends AwardRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AwardRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class.
    target.idTvAllReward = Utils.findRequiredViewAsType(source, R.id.id_tv_all_reward, "field 'idTvAllReward'", TextView.class);
    target.idRecycler = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'idRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idTvAllReward = null;
    target.idRecycler = null;

    // With target dropped, any later unbind call throws IllegalStateException.
    this.target = null;
  }
}
