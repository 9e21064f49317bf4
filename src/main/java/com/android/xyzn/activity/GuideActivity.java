/*
 * Shows a swipeable intro of four full-screen images with a row of dot indicators, and moves to
 * MainActivity from a button shown only on the last page. onCreate builds one ImageView per
 * drawable in imglist, hands them to GuideViewAdapter, and then builds the same number of dots. A
 * page listener keeps the dots and the button in step with the selected page. imglist drives both
 * the pages and the dots, so their counts always match.
 */
package com.android.xyzn.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.xyzn.R;
import com.android.xyzn.adapter.GuideViewAdapter;
import com.android.xyzn.base.BaseActivity;
import com.android.xyzn.net.Glide.GlideUtils;
import com.android.xyzn.utils.StatusBarUtil;
import com.github.fenlaza.util.DensityUtil;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.ll_index_container)
    LinearLayout llIndexContainer;
    @BindView(R.id.id_btn_next)
    Button idBtnNext;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    private ArrayList<ImageView> ivList = new ArrayList<>();
    /**
     * The order here is the page order. The last entry's page is the one that reveals the next
     * button.
     */
    private int[] imglist = {R.drawable.ic_guild_1, R.drawable.ic_guild_2, R.drawable.ic_guild_3, R.drawable.ic_splash};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        StatusBarUtil.setStatusBarTranslucent(GuideActivity.this, false);
        ButterKnife.bind(this);
        createImageViews();

        GuideViewAdapter adapter = new GuideViewAdapter(ivList);
        vpBanner.setAdapter(adapter);
        addIndicatorImageViews();
        setViewPagerChangeListener();
    }

    /**
     * 设置轮滚ViewPager改变事件<br>
     */
    private void setViewPagerChangeListener() {
        vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                if (ivList == null || ivList.size() == 0) {
                    return;
                }
                // Enables only the dot at the selected index; for example, page 2 enables the
                // third dot and disables the rest. Indexing by imglist relies on
                // addIndicatorImageViews adding one child per entry.
                for (int i = 0; i < imglist.length; i++) {
                    llIndexContainer.getChildAt(i).setEnabled(i == position);
                }
                // With four images the button shows only at position 3, and it hides again if the
                // user swipes back.
                if (position == imglist.length - 1) {
                    idBtnNext.setVisibility(View.VISIBLE);
                } else {
                    idBtnNext.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 给轮滚指示器添加imageView<br>
     */
    private void addIndicatorImageViews() {
        // Clearing first keeps the child count equal to imglist.length if this runs again.
        llIndexContainer.removeAllViews();
        for (int i = 0; i < imglist.length; i++) {
            ImageView iv = new ImageView(mAc);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(mAc, 10), DensityUtil.dip2px(mAc, 10));
            // Each dot is a 10dp square with a 7dp gap before it, except the first dot.
            lp.leftMargin = DensityUtil.dip2px(mAc, i == 0 ? 0 : 7);
            iv.setLayoutParams(lp);
            iv.setBackgroundResource(R.drawable.xml_round_orange_grey_sel);
            // Only the first dot starts enabled, to match the pager's first page, since the
            // listener is added later and sets dots only when a page is selected.
            iv.setEnabled(i == 0);
            llIndexContainer.addView(iv);
        }
    }

    /**
     * 创建轮滚的viewPager内容<br>
     * 每张引导图对应一个imageview<br>
     */
    private void createImageViews() {
        for (int i = 0; i < imglist.length; i++) {
            ImageView imageView = new ImageView(mAc);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            GlideUtils.loadGlideImage(mAc, imglist[i], imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivList.add(imageView);
        }

    }

    /**
     * Finishes after starting MainActivity, so pressing back does not return to the intro.
     */
    @OnClick(R.id.id_btn_next)
    public void onViewClicked() {
        intent2Activity(MainActivity.class);
        finish();
    }
}
