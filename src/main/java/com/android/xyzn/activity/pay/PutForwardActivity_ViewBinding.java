/*
 * Binds each of the activity's seventeen @BindView fields to the view with the matching id inside
 * source, with the type checked, and sets the same fields back to null on unbind. The constructor
 * has to run before the activity reads any of those fields, and after unbind they are null again.
 * The generic T lets the binder accept subclasses of PutForwardActivity.
 */
package com.android.xyzn.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.xyzn.R;

public class PutForwardActivity_ViewBinding<T extends PutForwardActivity> implements Unbinder {
  /**
   * The activity that receives the views; it is kept only so that unbind can reach its fields, and
   * it is set to null afterwards.
   */
  protected T target;

  @UiThread
  public PutForwardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when no view with that id exists
    // in source or the view has a different type.
    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.idTvPriceAll = Utils.findRequiredViewAsType(source, R.id.id_tv_price_all, "field 'idTvPriceAll'", TextView.class);
    target.idTvUsablePrice = Utils.findRequiredViewAsType(source, R.id.id_tv_usable_price, "field 'idTvUsablePrice'", TextView.class);
    target.idTvUnusablePrice = Utils.findRequiredViewAsType(source, R.id.id_tv_unusable_price, "field 'idTvUnusablePrice'", TextView.class);
    target.idTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tabLayout, "field 'idTabLayout'", TabLayout.class);
    target.idListview = Utils.findRequiredViewAsType(source, R.id.id_listview, "field 'idListview'", ListView.class);
    target.idLayout1 = Utils.findRequiredViewAsType(source, R.id.id_layout_1, "field 'idLayout1'", LinearLayout.class);
    target.idBgrefresh = Utils.findRequiredViewAsType(source, R.id.id_bgrefresh, "field 'idBgrefresh'", BGARefreshLayout.class);
    target.idEdtPrice = Utils.findRequiredViewAsType(source, R.id.id_edt_price, "field 'idEdtPrice'", EditText.class);
    target.idTvNextPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_next_price, "field 'idTvNextPrice'", TextView.class);
    target.idTvAllTixian = Utils.findRequiredViewAsType(source, R.id.id_tv_all_tixian, "field 'idTvAllTixian'", TextView.class);
    target.idTvTixian = Utils.findRequiredViewAsType(source, R.id.id_tv_tixian, "field 'idTvTixian'", TextView.class);
    target.idLayout2 = Utils.findRequiredViewAsType(source, R.id.id_layout_2, "field 'idLayout2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idTvPriceAll = null;
    target.idTvUsablePrice = null;
    target.idTvUnusablePrice = null;
    target.idTabLayout = null;
    target.idListview = null;
    target.idLayout1 = null;
    target.idBgrefresh = null;
    target.idEdtPrice = null;
    target.idTvNextPrice = null;
    target.idTvAllTixian = null;
    target.idTvTixian = null;
    target.idLayout2 = null;

    // Dropping the reference marks the binding as spent and stops the binder from keeping the
    // activity reachable.
    this.target = null;
  }
}
