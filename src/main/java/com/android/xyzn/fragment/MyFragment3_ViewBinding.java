/*
 * Binds MyFragment3's seven view fields, including the TabLayout and the ViewPager, by looking up
 * each id in source, and unbind clears them all. If an id is missing or the view has the wrong
 * type, findRequiredViewAsType throws with the field name in its message. MyFragment3 keeps this
 * object as its Unbinder and calls unbind from onDestroyView.
 */
package com.android.xyzn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.xyzn.R;

public class MyFragment3_ViewBinding<T extends MyFragment3> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which is how a repeat unbind is caught.
     */
    protected T target;

    @UiThread
    public MyFragment3_ViewBinding(T target, View source) {
        this.target = target;

        target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
        target.titlebarTv = Utils.findRequiredViewAsType(source, R.id.titlebar_tv, "field 'titlebarTv'", TextView.class);
        target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
        target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
        target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.idTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tabLayout, "field 'idTabLayout'", TabLayout.class);
        target.idViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewPager, "field 'idViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, so onDestroyView must run only once for each binding made in
        // onCreateView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebarIvLeft = null;
        target.titlebarTv = null;
        target.titlebarIvRight = null;
        target.titlebarTvRight = null;
        target.rlTitlebar = null;
        target.idTabLayout = null;
        // After this, MyFragment3's view fields stay null until the next bind.
        target.idViewPager = null;

        this.target = null;
    }
}
