/*
 * Hosts the photo picker screen. The activity supplies a PhotoPickerFragment as the Boxing picker
 * view, inflates its own layout, and hands the album title text to that fragment. When Boxing
 * finishes, it returns the picked media to the caller as its result. The back image simply
 * triggers normal back handling.
 */
package com.android.xyzn.function.photopick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.xyzn.R;
import com.bilibili.boxing.AbsBoxingActivity;
import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo相册页面
 */
public class PhotoPickerActivity extends AbsBoxingActivity {

    /**
     * Assigned only in onCreateBoxingView. onCreate uses it after super.onCreate, so that callback
     * must already have run, or the setTitleTxt call fails on null.
     */
    private PhotoPickerFragment mPickerFragment;


    @BindView(R.id.content_layout)
    FrameLayout mContentLayout;
    @BindView(R.id.ic_img_back)
    ImageView mIcImgBack;
    @BindView(R.id.id_txt_pick_album)
    TextView mIdTxtPickAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        ButterKnife.bind(this);
        mPickerFragment.setTitleTxt(mIdTxtPickAlbum);
    }

    @NonNull
    @Override
    public AbsBoxingViewFragment onCreateBoxingView(final ArrayList<BaseMedia> medias) {
        // Looking the fragment up by tag reuses one the manager restored after recreation, so a
        // second copy is not added into content_layout.
        mPickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag("PhotoPickerFragment");
        if (mPickerFragment == null) {
            mPickerFragment = (PhotoPickerFragment) PhotoPickerFragment.newInstance().setSelectedBundle(medias);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, mPickerFragment, "PhotoPickerFragment")
                    .commit();
        }

        return mPickerFragment;
    }

    @Override
    public void onBoxingFinish(Intent intent, @Nullable final List<BaseMedia> medias) {
        // The intent from Boxing is passed through unchanged as an OK result before the activity
        // closes.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.ic_img_back})
    public void onClick(View view) {
        onBackPressed();
    }
}
