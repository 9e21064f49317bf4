/*
 * Binds views from a fragment's inflated layout to that fragment's fields, then clears them again.
 * The constructor looks up each view by resource id inside the given source view, casts it to the
 * field's type and stores it on the target. unbind sets the same fields back to null and drops the
 * target reference. That reference is the only state shared by the two: it is set in the
 * constructor and cleared at the end of unbind, where its null value marks the bindings as already
 * cleared.
 */
package com.android.xyzn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xyzn.R;

/**
 * Implements Butter Knife's Unbinder, so whoever creates this binding keeps it and calls unbind
 * when the views go away. The bound T lets the code assign MyFragment4's view fields directly on
 * any subtype.
 */
public class MyFragment4_ViewBinding<T extends MyFragment4> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind treats null here as proof that it
   * already ran.
   */
  protected T target;

  /**
   * Must run on the UI thread, after the layout is inflated, with source as the root to search.
   * Each lookup fails with an exception whose message uses the quoted field description if the id
   * is absent or the view has another type.
   */
  @UiThread
  public MyFragment4_ViewBinding(T target, View source) {
    // Stored before any lookup, so if a later lookup throws, the target keeps the fields bound up
    // to that point.
    this.target = target;

    // Each call searches the source view's subtree for the id and casts the result. For example,
    // if id_img_head resolves to a TextView, the ImageView cast fails and construction stops here.
    target.idImgHead = Utils.findRequiredViewAsType(source, R.id.id_img_head, "field 'idImgHead'", ImageView.class);
    target.idTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'idTvName'", TextView.class);
    target.idTvInfo = Utils.findRequiredViewAsType(source, R.id.id_tv_info, "field 'idTvInfo'", TextView.class);
    target.idRlayout1 = Utils.findRequiredViewAsType(source, R.id.id_rlayout_1, "field 'idRlayout1'", RelativeLayout.class);
    target.idImgHead2 = Utils.findRequiredViewAsType(source, R.id.id_img_head2, "field 'idImgHead2'", ImageView.class);
    target.idRlayout2 = Utils.findRequiredViewAsType(source, R.id.id_rlayout_2, "field 'idRlayout2'", RelativeLayout.class);
    // The title bar views: a left image, a title text, a right image and a right text, followed by
    // their container.
    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.idImg1 = Utils.findRequiredViewAsType(source, R.id.id_img1, "field 'idImg1'", ImageView.class);
    target.idImg2 = Utils.findRequiredViewAsType(source, R.id.id_img2, "field 'idImg2'", ImageView.class);
    target.idImg3 = Utils.findRequiredViewAsType(source, R.id.id_img3, "field 'idImg3'", ImageView.class);
    target.idLayoutTime = Utils.findRequiredViewAsType(source, R.id.id_layout_time, "field 'idLayoutTime'", LinearLayout.class);
    target.idLayout1 = Utils.findRequiredViewAsType(source, R.id.id_layout1, "field 'idLayout1'", RelativeLayout.class);
    target.idLayout2 = Utils.findRequiredViewAsType(source, R.id.id_layout2, "field 'idLayout2'", RelativeLayout.class);
    target.idLayout3 = Utils.findRequiredViewAsType(source, R.id.id_layout3, "field 'idLayout3'", RelativeLayout.class);
    target.idLayout4 = Utils.findRequiredViewAsType(source, R.id.id_layout4, "field 'idLayout4'", RelativeLayout.class);
    target.idLayout5 = Utils.findRequiredViewAsType(source, R.id.id_layout5, "field 'idLayout5'", RelativeLayout.class);
    // Four sets of four TextViews, with suffixes 1 to 4. Each set is listed just before one
    // container: today, week, month or semester. A container's class here must match the widget
    // type in the layout, because the id_layout_today container is a RelativeLayout and the other
    // three are LinearLayouts.
    target.idJilu1 = Utils.findRequiredViewAsType(source, R.id.id_jilu_1, "field 'idJilu1'", TextView.class);
    target.idJiejue1 = Utils.findRequiredViewAsType(source, R.id.id_jiejue_1, "field 'idJiejue1'", TextView.class);
    target.idFuxi1 = Utils.findRequiredViewAsType(source, R.id.id_fuxi_1, "field 'idFuxi1'", TextView.class);
    target.idXuexi1 = Utils.findRequiredViewAsType(source, R.id.id_xuexi_1, "field 'idXuexi1'", TextView.class);
    target.idLayoutToday = Utils.findRequiredViewAsType(source, R.id.id_layout_today, "field 'idLayoutToday'", RelativeLayout.class);
    target.idJilu2 = Utils.findRequiredViewAsType(source, R.id.id_jilu_2, "field 'idJilu2'", TextView.class);
    target.idJiejue2 = Utils.findRequiredViewAsType(source, R.id.id_jiejue_2, "field 'idJiejue2'", TextView.class);
    target.idFuxi2 = Utils.findRequiredViewAsType(source, R.id.id_fuxi_2, "field 'idFuxi2'", TextView.class);
    target.idXuexi2 = Utils.findRequiredViewAsType(source, R.id.id_xuexi_2, "field 'idXuexi2'", TextView.class);
    target.idLayoutWeek = Utils.findRequiredViewAsType(source, R.id.id_layout_week, "field 'idLayoutWeek'", LinearLayout.class);
    target.idJilu3 = Utils.findRequiredViewAsType(source, R.id.id_jilu_3, "field 'idJilu3'", TextView.class);
    target.idJiejue3 = Utils.findRequiredViewAsType(source, R.id.id_jiejue_3, "field 'idJiejue3'", TextView.class);
    target.idFuxi3 = Utils.findRequiredViewAsType(source, R.id.id_fuxi_3, "field 'idFuxi3'", TextView.class);
    target.idXuexi3 = Utils.findRequiredViewAsType(source, R.id.id_xuexi_3, "field 'idXuexi3'", TextView.class);
    target.idLayoutMonth = Utils.findRequiredViewAsType(source, R.id.id_layout_month, "field 'idLayoutMonth'", LinearLayout.class);
    target.idJilu4 = Utils.findRequiredViewAsType(source, R.id.id_jilu_4, "field 'idJilu4'", TextView.class);
    target.idJiejue4 = Utils.findRequiredViewAsType(source, R.id.id_jiejue_4, "field 'idJiejue4'", TextView.class);
    target.idFuxi4 = Utils.findRequiredViewAsType(source, R.id.id_fuxi_4, "field 'idFuxi4'", TextView.class);
    target.idXuexi4 = Utils.findRequiredViewAsType(source, R.id.id_xuexi_4, "field 'idXuexi4'", TextView.class);
    target.idLayoutSemester = Utils.findRequiredViewAsType(source, R.id.id_layout_semester, "field 'idLayoutSemester'", LinearLayout.class);
    target.idLayoutHelp = Utils.findRequiredViewAsType(source, R.id.id_layout_help, "field 'idLayoutHelp'", RelativeLayout.class);
    target.idLayoutAbout = Utils.findRequiredViewAsType(source, R.id.id_layout_about, "field 'idLayoutAbout'", RelativeLayout.class);
    target.idTvOut = Utils.findRequiredViewAsType(source, R.id.id_tv_out, "field 'idTvOut'", TextView.class);
    // The four idJiangli text views follow the same suffix 1 to 4 numbering as the sets above, but
    // nothing here ties them to those sets.
    target.idJiangli1 = Utils.findRequiredViewAsType(source, R.id.id_jiangli_1, "field 'idJiangli1'", TextView.class);
    target.idJiangli2 = Utils.findRequiredViewAsType(source, R.id.id_jiangli_2, "field 'idJiangli2'", TextView.class);
    target.idJiangli3 = Utils.findRequiredViewAsType(source, R.id.id_jiangli_3, "field 'idJiangli3'", TextView.class);
    target.idJiangli4 = Utils.findRequiredViewAsType(source, R.id.id_jiangli_4, "field 'idJiangli4'", TextView.class);
    target.idLayoutStart = Utils.findRequiredViewAsType(source, R.id.id_layout_start, "field 'idLayoutStart'", RelativeLayout.class);
    target.idLayoutNext = Utils.findRequiredViewAsType(source, R.id.id_layout_next, "field 'idLayoutNext'", RelativeLayout.class);
    target.idLayoutShare = Utils.findRequiredViewAsType(source, R.id.id_layout_share, "field 'idLayoutShare'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so each of the assignments below uses that one reference.
    T target = this.target;
    // A second call to unbind on the same instance ends here with IllegalStateException and
    // changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field means the fragment no longer holds any view from the old hierarchy,
    // so those views can be collected once nothing else refers to them. Any fragment code that
    // touches these fields after unbind gets null.
    target.idImgHead = null;
    target.idTvName = null;
    target.idTvInfo = null;
    target.idRlayout1 = null;
    target.idImgHead2 = null;
    target.idRlayout2 = null;
    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idImg1 = null;
    target.idImg2 = null;
    target.idImg3 = null;
    target.idLayoutTime = null;
    target.idLayout1 = null;
    target.idLayout2 = null;
    target.idLayout3 = null;
    target.idLayout4 = null;
    target.idLayout5 = null;
    target.idJilu1 = null;
    target.idJiejue1 = null;
    target.idFuxi1 = null;
    target.idXuexi1 = null;
    target.idLayoutToday = null;
    target.idJilu2 = null;
    target.idJiejue2 = null;
    target.idFuxi2 = null;
    target.idXuexi2 = null;
    target.idLayoutWeek = null;
    target.idJilu3 = null;
    target.idJiejue3 = null;
    target.idFuxi3 = null;
    target.idXuexi3 = null;
    target.idLayoutMonth = null;
    target.idJilu4 = null;
    target.idJiejue4 = null;
    target.idFuxi4 = null;
    target.idXuexi4 = null;
    target.idLayoutSemester = null;
    target.idLayoutHelp = null;
    target.idLayoutAbout = null;
    target.idTvOut = null;
    target.idJiangli1 = null;
    target.idJiangli2 = null;
    target.idJiangli3 = null;
    target.idJiangli4 = null;
    target.idLayoutStart = null;
    target.idLayoutNext = null;
    target.idLayoutShare = null;

    // Cleared only after all fields are nulled, so the null check above catches only a call made
    // after a full unbind.
    this.target = null;
  }
}
