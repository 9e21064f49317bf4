/*
 * Shows a five-tab award record screen: a title bar whose left image closes the activity, and a
 * ViewPager whose pages are AwardRecordFragment instances, one per period key. The titls array
 * sets both the tab count and the tab labels. getItem maps the same positions to the keys passed
 * to each fragment, so the two must stay in the same order. TabLayout reads the labels from the
 * adapter once setupWithViewPager links the two.
 */
package com.android.xyzn.activity.my;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.fragment.AwardRecordFragment;
import com.android.xyzn.utils.TitleBuilder;

public class AwardRecordActivity extends BaseActivity {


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
    private String[] titls = new String[]{"今日奖励", "昨日奖励", "周奖励", "本月奖励", "年度奖励"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_record_layout);
        // Binding runs after setContentView so the annotated views can be found; every later line
        // in this method uses them.
        ButterKnife.bind(this);
        new TitleBuilder(mAc).setTitleText("奖励记录").setLeftImage(R.drawable.ic_go_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        OrderTypeAdapter adapter = new OrderTypeAdapter(getSupportFragmentManager());
        idViewPager.setAdapter(adapter);
        // Fixed mode gives all five tabs equal width, with no scrolling.
        idTabLayout.setTabMode(TabLayout.MODE_FIXED);
        idTabLayout.setupWithViewPager(idViewPager);
    }


    /**
     * The state adapter keeps only the saved state of pages that are out of view and calls getItem
     * again when such a page returns, so each call builds a fresh fragment.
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
            Fragment fragment = null;
            // Position 0 passes "today" and position 4 passes "year", following the order of
            // titls; a position with no case leaves fragment null.
            switch (position) {
                case 0:
                    fragment = AwardRecordFragment.newInstence("today");
                    break;
                case 1:
                    fragment = AwardRecordFragment.newInstence("yesterday");
                    break;
                case 2:
                    fragment = AwardRecordFragment.newInstence("week");
                    break;
                case 3:
                    fragment = AwardRecordFragment.newInstence("month");
                    break;
                case 4:
                    fragment = AwardRecordFragment.newInstence("year");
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
