/*
 * Binds the views of a fragment layout into fields of a MyFragment4_new instance and later clears
 * them. The constructor looks up each view id in the given source view with Butter Knife's
 * required lookup, casts it to the declared widget class and stores it on the target. unbind sets
 * those same fields to null and drops the target reference. The constructor must run before
 * unbind, and unbind works only once, because a second call finds the target already null and
 * throws.
 */
package com.android.xyzn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xyzn.R;

/**
 * The type parameter lets one binding serve MyFragment4_new or a subclass. It writes straight into
 * the target's fields, so those fields cannot be private.
 */
public class MyFragment4_new_ViewBinding<T extends MyFragment4_new> implements Unbinder {
  /**
   * Held from construction until unbind. Null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, after the layout holding every listed id has been inflated into
   * source.
   */
  @UiThread
  public MyFragment4_new_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field from the description string, when an id is
    // missing from source or the view is not of the given class. So a layout change that drops or
    // retypes any of these views fails here, at binding time, rather than later.
    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.idImgHead = Utils.findRequiredViewAsType(source, R.id.id_img_head, "field 'idImgHead'", ImageView.class);
    target.idTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'idTvName'", TextView.class);
    target.idTvInfo = Utils.findRequiredViewAsType(source, R.id.id_tv_info, "field 'idTvInfo'", TextView.class);
    target.idRlayout1 = Utils.findRequiredViewAsType(source, R.id.id_rlayout_1, "field 'idRlayout1'", RelativeLayout.class);
    target.idImgHead2 = Utils.findRequiredViewAsType(source, R.id.id_img_head2, "field 'idImgHead2'", ImageView.class);
    target.idRlayout2 = Utils.findRequiredViewAsType(source, R.id.id_rlayout_2, "field 'idRlayout2'", RelativeLayout.class);
    target.idJilu1 = Utils.findRequiredViewAsType(source, R.id.id_jilu_1, "field 'idJilu1'", TextView.class);
    target.idJiejue1 = Utils.findRequiredViewAsType(source, R.id.id_jiejue_1, "field 'idJiejue1'", TextView.class);
    target.idFuxi1 = Utils.findRequiredViewAsType(source, R.id.id_fuxi_1, "field 'idFuxi1'", TextView.class);
    target.idXuexi1 = Utils.findRequiredViewAsType(source, R.id.id_xuexi_1, "field 'idXuexi1'", TextView.class);
    target.idJiangli1 = Utils.findRequiredViewAsType(source, R.id.id_jiangli_1, "field 'idJiangli1'", TextView.class);
    target.idJilu2 = Utils.findRequiredViewAsType(source, R.id.id_jilu_2, "field 'idJilu2'", TextView.class);
    target.idJiejue2 = Utils.findRequiredViewAsType(source, R.id.id_jiejue_2, "field 'idJiejue2'", TextView.class);
    target.idFuxi2 = Utils.findRequiredViewAsType(source, R.id.id_fuxi_2, "field 'idFuxi2'", TextView.class);
    target.idXuexi2 = Utils.findRequiredViewAsType(source, R.id.id_xuexi_2, "field 'idXuexi2'", TextView.class);
    target.idJiangli2 = Utils.findRequiredViewAsType(source, R.id.id_jiangli_2, "field 'idJiangli2'", TextView.class);
    target.idLayoutWeek = Utils.findRequiredViewAsType(source, R.id.id_layout_week, "field 'idLayoutWeek'", LinearLayout.class);
    target.idJilu3 = Utils.findRequiredViewAsType(source, R.id.id_jilu_3, "field 'idJilu3'", TextView.class);
    target.idJiejue3 = Utils.findRequiredViewAsType(source, R.id.id_jiejue_3, "field 'idJiejue3'", TextView.class);
    target.idFuxi3 = Utils.findRequiredViewAsType(source, R.id.id_fuxi_3, "field 'idFuxi3'", TextView.class);
    target.idXuexi3 = Utils.findRequiredViewAsType(source, R.id.id_xuexi_3, "field 'idXuexi3'", TextView.class);
    target.idJiangli3 = Utils.findRequiredViewAsType(source, R.id.id_jiangli_3, "field 'idJiangli3'", TextView.class);
    target.idLayoutMonth = Utils.findRequiredViewAsType(source, R.id.id_layout_month, "field 'idLayoutMonth'", LinearLayout.class);
    target.idJilu4 = Utils.findRequiredViewAsType(source, R.id.id_jilu_4, "field 'idJilu4'", TextView.class);
    target.idJiejue4 = Utils.findRequiredViewAsType(source, R.id.id_jiejue_4, "field 'idJiejue4'", TextView.class);
    target.idFuxi4 = Utils.findRequiredViewAsType(source, R.id.id_fuxi_4, "field 'idFuxi4'", TextView.class);
    target.idXuexi4 = Utils.findRequiredViewAsType(source, R.id.id_xuexi_4, "field 'idXuexi4'", TextView.class);
    target.idJiangli4 = Utils.findRequiredViewAsType(source, R.id.id_jiangli_4, "field 'idJiangli4'", TextView.class);
    target.idLayoutSemester = Utils.findRequiredViewAsType(source, R.id.id_layout_semester, "field 'idLayoutSemester'", LinearLayout.class);
    target.idImg1 = Utils.findRequiredViewAsType(source, R.id.id_img1, "field 'idImg1'", ImageView.class);
    target.idLayoutStart = Utils.findRequiredViewAsType(source, R.id.id_layout_start, "field 'idLayoutStart'", RelativeLayout.class);
    target.idImg2 = Utils.findRequiredViewAsType(source, R.id.id_img2, "field 'idImg2'", ImageView.class);
    target.idLayoutToday = Utils.findRequiredViewAsType(source, R.id.id_layout_today, "field 'idLayoutToday'", RelativeLayout.class);
    target.idImg3 = Utils.findRequiredViewAsType(source, R.id.id_img3, "field 'idImg3'", ImageView.class);
    target.idLayoutNext = Utils.findRequiredViewAsType(source, R.id.id_layout_next, "field 'idLayoutNext'", RelativeLayout.class);
    target.idLayoutTime = Utils.findRequiredViewAsType(source, R.id.id_layout_time, "field 'idLayoutTime'", LinearLayout.class);
    target.idRecycler = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'idRecycler'", RecyclerView.class);
    target.idTvOut = Utils.findRequiredViewAsType(source, R.id.id_tv_out, "field 'idTvOut'", TextView.class);
    target.idTvBanben = Utils.findRequiredViewAsType(source, R.id.id_tv_banben, "field 'idTvBanben'", TextView.class);
    // This area is bound as a ScrollView, while idNoLoginLayout below is a LinearLayout. The field
    // types declared in the fragment must match these classes, or the cast in the lookup fails.
    target.idLoginLayout = Utils.findRequiredViewAsType(source, R.id.id_login_layout, "field 'idLoginLayout'", ScrollView.class);
    target.idTvToLogin = Utils.findRequiredViewAsType(source, R.id.id_tv_to_login, "field 'idTvToLogin'", TextView.class);
    target.idTvToRegister = Utils.findRequiredViewAsType(source, R.id.id_tv_to_register, "field 'idTvToRegister'", TextView.class);
    target.idNoLoginLayout = Utils.findRequiredViewAsType(source, R.id.id_no_login_layout, "field 'idNoLoginLayout'", LinearLayout.class);
  }

  /**
   * CallSuper means that a subclass overriding unbind must call this method, so the fields bound
   * here are cleared as well.
   */
  @Override
  @CallSuper public void unbind() {
    // Copied to a local so that the fields can be cleared through it after the null check.
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so the fragment stops holding views of a
    // destroyed layout. A field added to the constructor needs a matching line in this list.
    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idImgHead = null;
    target.idTvName = null;
    target.idTvInfo = null;
    target.idRlayout1 = null;
    target.idImgHead2 = null;
    target.idRlayout2 = null;
    target.idJilu1 = null;
    target.idJiejue1 = null;
    target.idFuxi1 = null;
    target.idXuexi1 = null;
    target.idJiangli1 = null;
    target.idJilu2 = null;
    target.idJiejue2 = null;
    target.idFuxi2 = null;
    target.idXuexi2 = null;
    target.idJiangli2 = null;
    target.idLayoutWeek = null;
    target.idJilu3 = null;
    target.idJiejue3 = null;
    target.idFuxi3 = null;
    target.idXuexi3 = null;
    target.idJiangli3 = null;
    target.idLayoutMonth = null;
    target.idJilu4 = null;
    target.idJiejue4 = null;
    target.idFuxi4 = null;
    target.idXuexi4 = null;
    target.idJiangli4 = null;
    target.idLayoutSemester = null;
    target.idImg1 = null;
    target.idLayoutStart = null;
    target.idImg2 = null;
    target.idLayoutToday = null;
    target.idImg3 = null;
    target.idLayoutNext = null;
    target.idLayoutTime = null;
    target.idRecycler = null;
    target.idTvOut = null;
    target.idTvBanben = null;
    target.idLoginLayout = null;
    target.idTvToLogin = null;
    target.idTvToRegister = null;
    target.idNoLoginLayout = null;

    // Cleared last, so a later unbind throws and this binding no longer refers to the fragment.
    this.target = null;
  }
}
