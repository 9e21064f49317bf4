/*
 * Shows images full screen in a pager and, when editing is enabled, lets the user pick or unpick
 * the current image, then returns the selection. onCreate reads the selection, album id and start
 * position, builds the pager adapter and starts loading. Without loading, the pager shows the
 * already selected images. With loading, album pages arrive through showMedia, which appends them
 * to the list shared with the adapter and requests the next page until the count is covered. Both
 * OK and back finish with the selected list and a flag saying which of the two ended the screen.
 */
package com.android.xyzn.function.photopick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.xyzn.R;
import com.bilibili.boxing.AbsBoxingViewActivity;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo查看大图
 */
public class PhotoViewActivity extends AbsBoxingViewActivity {

    /**
     * Result extra: true when the screen ended by back, false when it ended by the OK button.
     */
    public static final String EXTRA_TYPE_BACK = "PhotoViewActivity.type_back";

    /**
     * From the Boxing config. When false, the choose bar is hidden and selection handling does
     * nothing.
     */
    private boolean mNeedEdit;
    /**
     * From the Boxing config. True pages the album's images in; false previews only
     * mSelectedImages.
     */
    private boolean mNeedLoading;
    private String mAlbumId;
    /**
     * Index of the image to open first, in whichever list the pager shows.
     */
    private int mStartPos;
    /**
     * Album page last requested. It starts at 0 and is raised only by loadOtherPagesInAlbum.
     */
    private int mCurrentPage;
    /**
     * Start position kept for the title. showMedia increments it once to make it one-based.
     */
    private int mPos;
    /**
     * Album total reported by the latest showMedia. It is the title's denominator while paging.
     */
    private int mTotalCount;
    private int mMaxCount;
    private ImagesAdapter mAdapter;
    /**
     * The list the adapter reads. The same object is passed to setMedias, so adding to it and
     * notifying updates the pager.
     */
    private ArrayList<BaseMedia> mImages;
    private ArrayList<BaseMedia> mSelectedImages;
    /**
     * Image on the current pager page; selection changes act on it. Null until a page is known.
     */
    private ImageMedia mCurrentImageItem;
    /**
     * Makes showMedia set the title only for the first delivered page.
     */
    private boolean mNeedAllCount = true;
    /**
     * Set once the start image has been shown, so later pages do not move the pager back to it.
     */
    private boolean mFinishLoading;

    @BindView(R.id.id_txt_title)
    TextView mIdTxtTitle;
    @BindView(R.id.pager)
    HackyViewPager mGallery;
    @BindView(R.id.loading)
    ProgressBar mProgressBar;
    @BindView(R.id.item_choose_layout)
    FrameLayout mItemChooseLayout;
    @BindView(R.id.id_img_select)
    ImageView mIdImgSelect;
    @BindView(R.id.image_items_ok)
    Button mOkBtn;
    @BindView(R.id.image_layout)
    LinearLayout mImageLayout;
    @BindView(R.id.ic_img_back)
    ImageView mIcImgBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. Views are bound before initView uses them, and mMaxCount is read
        // before initView's setOkTextNumber shows it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);
        initData();
        mMaxCount = getMaxCount();
        initView();
        startLoading();
    }

    private void initData() {
        mSelectedImages = getSelectedImages();
        mAlbumId = getAlbumId();
        mStartPos = getStartPos();
        mNeedLoading = BoxingManager.getInstance().getBoxingConfig().isNeedLoading();
        mNeedEdit = BoxingManager.getInstance().getBoxingConfig().isNeedEdit();
        // When loading, the list starts empty and fills from album pages. Otherwise it is a
        // separate copy of the selection, so unpicking an image removes it from mSelectedImages
        // but keeps it in the pager.
        if (mNeedLoading && mImages == null) {
            mImages = new ArrayList<>();
        } else {
            mImages = new ArrayList<>();
            mImages.addAll(mSelectedImages);
        }
    }

    private void initView() {
        mAdapter = new ImagesAdapter(getSupportFragmentManager());
        mGallery.setAdapter(mAdapter);
        mGallery.addOnPageChangeListener(new OnPagerChangeListener());

        // Without editing, the choose bar is hidden and the OK button never gets a listener.
        if (!mNeedEdit) {
            findViewById(R.id.item_choose_layout).setVisibility(View.GONE);
        } else {
            setOkTextNumber();
            mOkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false marks the OK path in EXTRA_TYPE_BACK.
                    finishByBackPressed(false);
                }
            });
        }
        initSelect();
    }

    private void initSelect() {
        if (mNeedEdit) {
            if (mCurrentImageItem != null) {
                setMenuIcon(mCurrentImageItem.isSelected());
            } else {
                setMenuIcon(false);
            }
        }
    }

    private void setOkTextNumber() {
        if (mImages != null && mNeedEdit) {
            final int selectSize = mSelectedImages.size();
            // Keeps the shown maximum from falling below the selection. For example, 5 selected
            // with a max of 3 shows 5.
            final int maxSize = Math.max(mSelectedImages.size(), mMaxCount);
            mOkBtn.setText(getString(R.string.image_preview_ok_fmt, String.valueOf(selectSize), String.valueOf(maxSize)));
            // OK stays disabled while nothing is selected.
            mOkBtn.setEnabled(selectSize > 0);
        }
    }

    private void finishByBackPressed(boolean isBack) {
        Intent intent = new Intent();
        // The selection goes back under the same key that onSaveInstanceState uses, whether the
        // user confirmed or went back.
        intent.putParcelableArrayListExtra("com.bilibili.boxing.Boxing.selected_media", mSelectedImages);
        intent.putExtra(EXTRA_TYPE_BACK, isBack);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    private void cancelImage() {
        // Removal matches through the list's equality check. The selected flag is cleared even if
        // the item was not in the list.
        if (mSelectedImages.contains(mCurrentImageItem)) {
            mSelectedImages.remove(mCurrentImageItem);
        }
        mCurrentImageItem.setSelected(false);
    }

    private void setMenuIcon(boolean isSelected) {
        if (mNeedEdit) {
            mIdImgSelect.setImageResource(isSelected ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        }
    }

    @Override
    public void startLoading() {
        if (!mNeedLoading) {
            // Without loading, mStartPos indexes mSelectedImages directly and must lie within it,
            // or get throws.
            mCurrentImageItem = (ImageMedia) mSelectedImages.get(mStartPos);
            // The pager gets its items first, or it ignores the move below.
            mAdapter.setMedias(mImages);
            // Position 0 is the pager's default, so only later in-range positions need a move.
            if (mStartPos > 0 && mStartPos < mSelectedImages.size()) {
                mGallery.setCurrentItem(mStartPos, false);
            }
            // The title is one-based. For example, start 2 with 5 selected fills the format with 3
            // and 5.
            mIdTxtTitle.setText(getString(R.string.image_preview_title_fmt, String.valueOf(mStartPos + 1), String.valueOf(mSelectedImages.size())));
            mProgressBar.setVisibility(View.GONE);
            mGallery.setVisibility(View.VISIBLE);
        } else {
            // With loading, the first page (page 0) is requested, and the adapter gets mImages,
            // which showMedia appends to.
            loadMedia(mAlbumId, mStartPos, mCurrentPage);
            mAdapter.setMedias(mImages);
        }
    }

    private void loadMedia(String albumId, int pos, int page) {
        mPos = pos;
        loadMedias(page, albumId);
    }

    @Override
    public void showMedia(@Nullable List<BaseMedia> medias, int allCount) {
        // allCount is the album's total count. A null list or a count of zero or less is
        // ignored, and that also ends the page chain.
        if (medias == null || allCount <= 0) {
            return;
        }

        mImages.addAll(medias);
        mAdapter.notifyDataSetChanged();
        checkSelectedMedia(mImages, mSelectedImages);
        // Called for every page, so the gallery appears as soon as a page has made mImages long
        // enough to reach mStartPos.
        setupGallery();
        if (mNeedAllCount) {
            // Pre-increment turns the zero-based start into a one-based number. For example, start
            // 4 shows 5 of allCount.
            mIdTxtTitle.setText(getString(R.string.image_preview_title_fmt, String.valueOf(++mPos), String.valueOf(allCount)));
            mNeedAllCount = false;
        }
        // Each delivered page triggers the next request, so pages are requested one after another.
        loadOtherPagesInAlbum(allCount);
    }

    /**
     * Shows the gallery at {@link #mStartPos} once that item has been loaded,
     * otherwise keeps the progress bar visible.
     */
    private void setupGallery() {
        int index = mStartPos;
        if (mGallery == null || index < 0) {
            return;
        }
        // Runs once. mFinishLoading stops later pages from jumping back to the start image after
        // the user has moved.
        if (index < mImages.size() && !mFinishLoading) {
            mGallery.setCurrentItem(mStartPos, false);
            mCurrentImageItem = (ImageMedia) mImages.get(index);
            mProgressBar.setVisibility(View.GONE);
            mGallery.setVisibility(View.VISIBLE);
            mFinishLoading = true;
            initSelect();
        } else if (index >= mImages.size()) {
            mProgressBar.setVisibility(View.VISIBLE);
            mGallery.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the next page of the album while more pages remain.
     */
    private void loadOtherPagesInAlbum(int allCount) {
        mTotalCount = allCount;
        // For allCount 2500, 2500 / 1000 is 2. Requests go on while mCurrentPage is at most 2, so
        // the last page requested is 3.
        if (mCurrentPage <= mTotalCount / 1000) {
            // The page is raised before the request, so the first follow-up after the initial page
            // 0 is page 1.
            ++mCurrentPage;
            loadMedia(mAlbumId, mStartPos, mCurrentPage);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The selection and album id are saved under the same keys used for the result.
        if (mSelectedImages != null) {
            outState.putParcelableArrayList("com.bilibili.boxing.Boxing.selected_media", mSelectedImages);
        }
        outState.putString("com.bilibili.boxing.Boxing.album_id", mAlbumId);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK with the selection, marked with true in EXTRA_TYPE_BACK.
        finishByBackPressed(true);
    }

    @OnClick({R.id.ic_img_back, R.id.id_img_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_img_back:
                onBackPressed();
                break;
            case R.id.id_img_select:
                if (mCurrentImageItem != null) {
                    // At the limit, only unpicking is allowed. For example, with a max of 9 and 9
                    // selected, tapping an unselected image shows the warning and changes nothing.
                    if (mSelectedImages.size() >= mMaxCount && !mCurrentImageItem.isSelected()) {
                        String warning = getString(R.string.max_image_over_fmt, mMaxCount);
                        Toast.makeText(this, warning, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (mCurrentImageItem.isSelected()) {
                        cancelImage();
                    } else if (!mSelectedImages.contains(mCurrentImageItem)) {
                        // Oversized GIFs are refused before the flag or the list is changed.
                        if (mCurrentImageItem.isGifOverSize()) {
                            Toast.makeText(getApplicationContext(), R.string.gif_too_big, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        mCurrentImageItem.setSelected(true);
                        mSelectedImages.add(mCurrentImageItem);
                    }
                    // The counter and the check icon are refreshed after both pick and unpick.
                    setOkTextNumber();
                    setMenuIcon(mCurrentImageItem.isSelected());
                }
                break;


            default:
                break;
        }
    }

    private class OnPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Ignores positions past the loaded images.
            if (position < mImages.size()) {
                // While loading, the denominator is the album total from showMedia; otherwise it
                // is the number of images in the pager.
                mIdTxtTitle.setText(getString(R.string.image_preview_title_fmt, String.valueOf(position + 1), mNeedLoading ? String.valueOf(mTotalCount) : String.valueOf(mImages.size())));
                mCurrentImageItem = (ImageMedia) mImages.get(position);
                initSelect();
            }
        }
    }

    /**
     * Creates a RawImageFragment per position from the shared media list. Being state-based, it
     * may destroy off-screen page fragments while keeping their saved state.
     */
    private class ImagesAdapter extends FragmentStatePagerAdapter {
        private ArrayList<BaseMedia> mMedias;

        ImagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The cast requires every media in the list to be an ImageMedia.
            return RawImageFragment.newInstance((ImageMedia) mMedias.get(position));
        }

        @Override
        public int getCount() {
            // Zero pages until setMedias is called.
            return mMedias == null ? 0 : mMedias.size();
        }

        public void setMedias(ArrayList<BaseMedia> medias) {
            // Keeps the caller's list itself, so later additions show up after a notify.
            mMedias = medias;
            notifyDataSetChanged();
        }
    }
}
