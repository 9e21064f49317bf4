/*
 * Binds twenty-six views from MyInfoActivity's layout into its fields and nulls all twenty-six
 * again in unbind. The views are the title bar, a text field and a LinearLayout for each profile
 * entry, the head image, and three untyped views. The constructor needs a source that contains
 * every id, because each lookup throws with the field's name when an id is absent or, for typed
 * lookups, when the view is of another class.
 */
package com.android.xyzn.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xyzn.R;

public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    // The field named idTvName receives an EditText, so the activity must declare it as EditText
    // or a supertype; the other idTv fields receive TextViews.
    target.idTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'idTvName'", EditText.class);
    target.idTvSex = Utils.findRequiredViewAsType(source, R.id.id_tv_sex, "field 'idTvSex'", TextView.class);
    target.idTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'idTvTime'", TextView.class);
    target.idTvCity = Utils.findRequiredViewAsType(source, R.id.id_tv_city, "field 'idTvCity'", TextView.class);
    target.idTvSchool = Utils.findRequiredViewAsType(source, R.id.id_tv_school, "field 'idTvSchool'", TextView.class);
    target.idTvNianji = Utils.findRequiredViewAsType(source, R.id.id_tv_nianji, "field 'idTvNianji'", TextView.class);
    target.idTvBanji = Utils.findRequiredViewAsType(source, R.id.id_tv_banji, "field 'idTvBanji'", TextView.class);
    target.idLayoutName = Utils.findRequiredViewAsType(source, R.id.id_layout_name, "field 'idLayoutName'", LinearLayout.class);
    target.idLayoutSex = Utils.findRequiredViewAsType(source, R.id.id_layout_sex, "field 'idLayoutSex'", LinearLayout.class);
    target.idLayoutBirthday = Utils.findRequiredViewAsType(source, R.id.id_layout_birthday, "field 'idLayoutBirthday'", LinearLayout.class);
    target.idLayoutCity = Utils.findRequiredViewAsType(source, R.id.id_layout_city, "field 'idLayoutCity'", LinearLayout.class);
    target.idLayoutSchool = Utils.findRequiredViewAsType(source, R.id.id_layout_school, "field 'idLayoutSchool'", LinearLayout.class);
    target.idLayoutNianji = Utils.findRequiredViewAsType(source, R.id.id_layout_nianji, "field 'idLayoutNianji'", LinearLayout.class);
    target.idLayoutBanji = Utils.findRequiredViewAsType(source, R.id.id_layout_banji, "field 'idLayoutBanji'", LinearLayout.class);
    // The head row and the head image come from separate ids and are looked up independently.
    target.idLayoutHead = Utils.findRequiredViewAsType(source, R.id.id_layout_head, "field 'idLayoutHead'", LinearLayout.class);
    target.idImgHead = Utils.findRequiredViewAsType(source, R.id.id_img_head, "field 'idImgHead'", ImageView.class);
    target.idTvRemark = Utils.findRequiredViewAsType(source, R.id.id_tv_remark, "field 'idTvRemark'", TextView.class);
    target.idLayoutRemark = Utils.findRequiredViewAsType(source, R.id.id_layout_remark, "field 'idLayoutRemark'", LinearLayout.class);
    // These three lookups use findRequiredView without a type, so any View class passes and the
    // fields only need to be declared as View; only a missing id fails.
    target.idRemarkView = Utils.findRequiredView(source, R.id.id_remark_view, "field 'idRemarkView'");
    target.idViewNianji = Utils.findRequiredView(source, R.id.id_view_nianji, "field 'idViewNianji'");
    target.idViewBanji = Utils.findRequiredView(source, R.id.id_view_banji, "field 'idViewBanji'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Overrides must call this method, as @CallSuper marks. A second call throws because target is
    // cleared at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarIvLeft = null;
    target.titlebarTv = null;
    target.titlebarIvRight = null;
    target.titlebarTvRight = null;
    target.rlTitlebar = null;
    target.idTvName = null;
    target.idTvSex = null;
    target.idTvTime = null;
    target.idTvCity = null;
    target.idTvSchool = null;
    target.idTvNianji = null;
    target.idTvBanji = null;
    target.idLayoutName = null;
    target.idLayoutSex = null;
    target.idLayoutBirthday = null;
    target.idLayoutCity = null;
    target.idLayoutSchool = null;
    target.idLayoutNianji = null;
    target.idLayoutBanji = null;
    target.idLayoutHead = null;
    target.idImgHead = null;
    target.idTvRemark = null;
    target.idLayoutRemark = null;
    // The untyped views are released along with the rest, so after unbind none of the twenty-six
    // fields holds a view.
    target.idRemarkView = null;
    target.idViewNianji = null;
    target.idViewBanji = null;

    this.target = null;
  }
}
