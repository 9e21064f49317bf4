/*
 * Connects a HomeFragment's view fields to the views of its inflated layout, and releases them
 * again. The constructor looks up each id in source and assigns the result to the field of the
 * matching name. unbind sets every one of those fields to null and then drops target. The class
 * holds no other state, so the fields are valid only between construction and unbind.
 */
package com.android.xyzn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.xyzn.R;
import com.android.xyzn.utils.marquee.SimpleMarqueeView;
import com.android.xyzn.view.views.SelfListView;
import com.classic.common.MultipleStatusView;
import com.github.fenlaza.view.HorizontalListView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how unbind detects a second call.
   */
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    // target is stored before the lookups; if one lookup throws, the fields assigned before it
    // stay set.
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // named class; the quoted field name goes into that error.
    target.idLayoutCourse = Utils.findRequiredViewAsType(source, R.id.id_layout_course, "field 'idLayoutCourse'", LinearLayout.class);
    target.idImgPhoto = Utils.findRequiredViewAsType(source, R.id.id_img_photo, "field 'idImgPhoto'", ImageView.class);
    target.idJilu1 = Utils.findRequiredViewAsType(source, R.id.id_jilu_1, "field 'idJilu1'", TextView.class);
    target.idJiejue1 = Utils.findRequiredViewAsType(source, R.id.id_jiejue_1, "field 'idJiejue1'", TextView.class);
    target.idFuxi1 = Utils.findRequiredViewAsType(source, R.id.id_fuxi_1, "field 'idFuxi1'", TextView.class);
    target.idXuexi1 = Utils.findRequiredViewAsType(source, R.id.id_xuexi_1, "field 'idXuexi1'", TextView.class);
    target.idJilu2 = Utils.findRequiredViewAsType(source, R.id.id_jilu_2, "field 'idJilu2'", TextView.class);
    target.idJiejue2 = Utils.findRequiredViewAsType(source, R.id.id_jiejue_2, "field 'idJiejue2'", TextView.class);
    target.idFuxi2 = Utils.findRequiredViewAsType(source, R.id.id_fuxi_2, "field 'idFuxi2'", TextView.class);
    target.idXuexi2 = Utils.findRequiredViewAsType(source, R.id.id_xuexi_2, "field 'idXuexi2'", TextView.class);
    target.idLayoutWeek = Utils.findRequiredViewAsType(source, R.id.id_layout_week, "field 'idLayoutWeek'", LinearLayout.class);
    // Widgets from libraries and from the app itself, such as HorizontalListView here and
    // SelfListView below, are bound the same way, so the layout must declare that class or a
    // subclass at these ids.
    target.idListviewKemu = Utils.findRequiredViewAsType(source, R.id.id_listview_kemu, "field 'idListviewKemu'", HorizontalListView.class);
    target.idTvFuxi = Utils.findRequiredViewAsType(source, R.id.id_tv_fuxi, "field 'idTvFuxi'", TextView.class);
    target.idTvJiti = Utils.findRequiredViewAsType(source, R.id.id_tv_jiti, "field 'idTvJiti'", TextView.class);
    target.idTvDaijie = Utils.findRequiredViewAsType(source, R.id.id_tv_daijie, "field 'idTvDaijie'", TextView.class);
    // findRequiredView checks only that the id exists, so these fields accept any View type.
    target.idView1 = Utils.findRequiredView(source, R.id.id_view1, "field 'idView1'");
    target.idView2 = Utils.findRequiredView(source, R.id.id_view2, "field 'idView2'");
    target.idView3 = Utils.findRequiredView(source, R.id.id_view3, "field 'idView3'");
    target.idListviewTimu = Utils.findRequiredViewAsType(source, R.id.id_listview_timu, "field 'idListviewTimu'", SelfListView.class);
    target.idLayoutFuxi = Utils.findRequiredViewAsType(source, R.id.id_layout_fuxi, "field 'idLayoutFuxi'", LinearLayout.class);
    target.idLayoutJiti = Utils.findRequiredViewAsType(source, R.id.id_layout_jiti, "field 'idLayoutJiti'", LinearLayout.class);
    target.idLayoutDaijie = Utils.findRequiredViewAsType(source, R.id.id_layout_daijie, "field 'idLayoutDaijie'", LinearLayout.class);
    target.idLayoutLogin = Utils.findRequiredViewAsType(source, R.id.id_layout_login, "field 'idLayoutLogin'", LinearLayout.class);
    target.idTvNoLogin = Utils.findRequiredViewAsType(source, R.id.id_tv_no_login, "field 'idTvNoLogin'", TextView.class);
    target.idTvAnli = Utils.findRequiredViewAsType(source, R.id.id_tv_anli, "field 'idTvAnli'", TextView.class);
    target.idTvZixun = Utils.findRequiredViewAsType(source, R.id.id_tv_zixun, "field 'idTvZixun'", TextView.class);
    target.idViewAnli = Utils.findRequiredView(source, R.id.id_view_anli, "field 'idViewAnli'");
    target.idViewZixun = Utils.findRequiredView(source, R.id.id_view_zixun, "field 'idViewZixun'");
    target.idListviewNews = Utils.findRequiredViewAsType(source, R.id.id_listview_news, "field 'idListviewNews'", SelfListView.class);
    // Field names follow the ids, so content_view becomes contentView; renaming an id in the
    // layout means changing both this lookup and the fragment's field.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", BGARefreshLayout.class);
    target.idMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.id_multipleStatusView, "field 'idMultipleStatusView'", MultipleStatusView.class);
    target.idLayoutToday = Utils.findRequiredViewAsType(source, R.id.id_layout_today, "field 'idLayoutToday'", LinearLayout.class);
    target.idTvJitiNum = Utils.findRequiredViewAsType(source, R.id.id_tv_jiti_num, "field 'idTvJitiNum'", TextView.class);
    target.idTvDaijieNum = Utils.findRequiredViewAsType(source, R.id.id_tv_daijie_num, "field 'idTvDaijieNum'", TextView.class);
    target.idTvAllFuxi = Utils.findRequiredViewAsType(source, R.id.id_tv_all_fuxi, "field 'idTvAllFuxi'", TextView.class);
    target.idAllLayout = Utils.findRequiredViewAsType(source, R.id.id_all_layout, "field 'idAllLayout'", LinearLayout.class);
    target.idScroll = Utils.findRequiredViewAsType(source, R.id.id_scroll, "field 'idScroll'", ScrollView.class);
    target.idJiangli1 = Utils.findRequiredViewAsType(source, R.id.id_jiangli_1, "field 'idJiangli1'", TextView.class);
    target.idJiangli2 = Utils.findRequiredViewAsType(source, R.id.id_jiangli_2, "field 'idJiangli2'", TextView.class);
    // This field and the others ending in Layout below are bound as TextView, so the view at each
    // of these ids must be a TextView whatever its name says.
    target.idFuxiAllLayout = Utils.findRequiredViewAsType(source, R.id.id_fuxi_all_layout, "field 'idFuxiAllLayout'", TextView.class);
    target.idTvCourse = Utils.findRequiredViewAsType(source, R.id.id_tv_course, "field 'idTvCourse'", TextView.class);
    target.idMarqueeView = Utils.findRequiredViewAsType(source, R.id.id_marqueeView, "field 'idMarqueeView'", SimpleMarqueeView.class);
    target.idTvGuli = Utils.findRequiredViewAsType(source, R.id.id_tv_guli, "field 'idTvGuli'", TextView.class);
    target.idViewGuli = Utils.findRequiredView(source, R.id.id_view_guli, "field 'idViewGuli'");
    // The 3 pair is bound before the 2 pair; the order does not matter, since each lookup is
    // independent of the others.
    target.idFuxiAllLayout3 = Utils.findRequiredViewAsType(source, R.id.id_fuxi_all_layout3, "field 'idFuxiAllLayout3'", TextView.class);
    target.idTvCourse3 = Utils.findRequiredViewAsType(source, R.id.id_tv_course3, "field 'idTvCourse3'", TextView.class);
    target.idFuxiAllLayout2 = Utils.findRequiredViewAsType(source, R.id.id_fuxi_all_layout2, "field 'idFuxiAllLayout2'", TextView.class);
    target.idTvCourse2 = Utils.findRequiredViewAsType(source, R.id.id_tv_course2, "field 'idTvCourse2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null lets the views and their layout be collected while the fragment
    // object lives on; any code of the fragment that runs after unbind finds null in these fields.
    target.idLayoutCourse = null;
    target.idImgPhoto = null;
    target.idJilu1 = null;
    target.idJiejue1 = null;
    target.idFuxi1 = null;
    target.idXuexi1 = null;
    target.idJilu2 = null;
    target.idJiejue2 = null;
    target.idFuxi2 = null;
    target.idXuexi2 = null;
    target.idLayoutWeek = null;
    target.idListviewKemu = null;
    target.idTvFuxi = null;
    target.idTvJiti = null;
    target.idTvDaijie = null;
    target.idView1 = null;
    target.idView2 = null;
    target.idView3 = null;
    target.idListviewTimu = null;
    target.idLayoutFuxi = null;
    target.idLayoutJiti = null;
    target.idLayoutDaijie = null;
    target.idLayoutLogin = null;
    target.idTvNoLogin = null;
    target.idTvAnli = null;
    target.idTvZixun = null;
    target.idViewAnli = null;
    target.idViewZixun = null;
    target.idListviewNews = null;
    target.contentView = null;
    target.idMultipleStatusView = null;
    target.idLayoutToday = null;
    target.idTvJitiNum = null;
    target.idTvDaijieNum = null;
    target.idTvAllFuxi = null;
    target.idAllLayout = null;
    target.idScroll = null;
    target.idJiangli1 = null;
    target.idJiangli2 = null;
    target.idFuxiAllLayout = null;
    target.idTvCourse = null;
    target.idMarqueeView = null;
    target.idTvGuli = null;
    target.idViewGuli = null;
    target.idFuxiAllLayout3 = null;
    target.idTvCourse3 = null;
    target.idFuxiAllLayout2 = null;
    target.idTvCourse2 = null;

    // Dropping target releases the fragment reference and marks this binding as used up.
    this.target = null;
  }
}
