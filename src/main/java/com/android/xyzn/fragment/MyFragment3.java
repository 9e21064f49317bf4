/*
 * Shows a title bar reading 资讯 above a tab strip and a pager of three pages, each an
 * AnliListFragment created with a different key. onCreateView binds the views, and
 * onActivityCreated then sets the pager adapter and links the TabLayout to the pager, so the tab
 * labels come from getPageTitle. The titls array sets both the tab count and the labels, while
 * getItem maps each position to its key. onDestroyView clears the bound views.
 */
package com.android.xyzn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseFragment;

/**
 * 资讯
 */

public class MyFragment3 extends BaseFragment {


    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_tv)
    TextView titlebarTv;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_right)
    TextView titlebarTvRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.id_tabLayout)
    TabLayout idTabLayout;
    @BindView(R.id.id_viewPager)
    ViewPager idViewPager;

    Unbinder unbinder;

    /**
     * The order must match getItem: index 0 labels the "case" list, 1 "news" and 2 "encourage",
     * and getCount uses the array's length.
     */
    private String[] titls = {"使用感受", "励志格言","特别鼓励"};

    @Override
    public int getContentViewId() {
        return R.layout.home_fragment3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titlebarTv.setText("资讯");
        titlebarTv.setVisibility(View.VISIBLE);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        OrderTypeAdapter adapter = new OrderTypeAdapter(getChildFragmentManager());
        idViewPager.setAdapter(adapter);

        idTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Runs after setAdapter, so one tab is created at once for each adapter page, labelled
        // from getPageTitle.
        idTabLayout.setupWithViewPager(idViewPager);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are cleared when the view hierarchy is torn down, while the fragment itself
        // may live on.
        unbinder.unbind();
    }

    /**
     * FragmentStatePagerAdapter can destroy off-screen page fragments after saving their state,
     * and it calls getItem again to rebuild them.
     */
    class OrderTypeAdapter extends FragmentStatePagerAdapter {

        public OrderTypeAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titls[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position without a case; getCount limits positions to
            // titls.length, which matches the three cases.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = AnliListFragment.newInstence("case");
                    break;
                case 1:
                    fragment = AnliListFragment.newInstence("news");
                    break;
                case 2:
                    fragment = AnliListFragment.newInstence("encourage");
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titls.length;
        }
    }
}
