/*
 * Shows every image from the boxing media loader in a three-column grid. The selection is kept in
 * mSelected and mirrored onto each ImageMedia's selected flag for drawing. Loading starts in
 * onActivityCreated, and showMedia requests pages until allCount images are held. Taps go through
 * toggle, which enforces the configured max count. A long press opens PhotoViewActivity, whose
 * result either finishes with its selection or just redraws. The selection survives recreation via
 * onSaveInstanceState and onCreate.
 */
package com.android.xyzn.function.photopick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.xyzn.R;
import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo相册：图片网格，点选/取消，长按预览，确定返回所选
 */
public class PhotoPickerFragment extends AbsBoxingViewFragment {

    /**
     * Matched in onActivityResult; results under any other code are ignored after the super call.
     */
    private static final int REQUEST_PREVIEW = 9086;
    /**
     * Final and only cleared, so the adapter always reads this same list instance.
     */
    private final ArrayList<BaseMedia> mMedias = new ArrayList<>();
    /**
     * Not final: it is replaced wholesale by a restored bundle in onCreate or by the preview's
     * result, so code must re-read the field rather than hold on to an old reference.
     */
    private ArrayList<BaseMedia> mSelected = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private Button mOkBtn;
    private int mMaxCount;
    /**
     * Zero-based page index passed to loadMedias; only startLoading resets it and only showMedia
     * advances it.
     */
    private int mPage;

    public static PhotoPickerFragment newInstance() {
        return new PhotoPickerFragment();
    }

    public void setTitleTxt(TextView titleTxt) {
        titleTxt.setText("全部图片");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the global BoxingManager config before any view exists. A max of 0 makes
        // toggle refuse every new pick.
        mMaxCount = BoxingManager.getInstance().getBoxingConfig().getMaxCount();
        // Saved state wins over the arguments, so recreation keeps the current picks rather than
        // the ones passed at launch. With neither, mSelected stays the empty list.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        ArrayList<BaseMedia> selected = bundle == null ? null
                : bundle.<BaseMedia>getParcelableArrayList(Boxing.EXTRA_SELECTED_MEDIA);
        if (selected != null) {
            mSelected = selected;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mAdapter = new MediaAdapter();
        recyclerView.setAdapter(mAdapter);
        // Height 0 with weight 1 lets the grid take all the space left after the OK button's
        // wrap-content height.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mOkBtn = new Button(context);
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish(mSelected);
            }
        });
        root.addView(mOkBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must run after mOkBtn is assigned, since setOkTextNumber dereferences it. The button
        // starts disabled when nothing is preselected.
        setOkTextNumber();
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has set mAdapter, which markSelected needs when showMedia
        // delivers the first page.
        startLoading();
    }

    @Override
    public void startLoading() {
        // Resetting the page and the list first means a repeated call reloads from scratch instead
        // of appending duplicates.
        mPage = 0;
        mMedias.clear();
        loadMedias(mPage, null);
    }

    @Override
    public void showMedia(List<BaseMedia> medias, int allCount) {
        // A null or empty page ends the chain, so a loader that returns fewer images than allCount
        // stops here instead of looping.
        if (medias == null || medias.isEmpty()) {
            return;
        }
        mMedias.addAll(medias);
        // Re-marking after every page checks preselected items in the newly added images; it also
        // refreshes the whole grid each time.
        markSelected();
        // One page per call: the next one is asked for until all allCount images are in.
        if (mMedias.size() < allCount) {
            // Example: with allCount 250 and pages of 100, pages 0, 1 and 2 are requested. After
            // page 2 the size is 250 and no further page is asked for.
            loadMedias(++mPage, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful preview result carrying data is handled; a cancel leaves the selection
        // and the button as they were.
        if (requestCode != REQUEST_PREVIEW || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<BaseMedia> selected = data.getParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA);
        // A null list keeps the old selection but still goes through the finish-or-redraw step
        // below.
        if (selected != null) {
            mSelected = selected;
        }
        // Left by its OK button: the preview's selection is the answer.
        if (!data.getBooleanExtra(PhotoViewActivity.EXTRA_TYPE_BACK, true)) {
            // A missing EXTRA_TYPE_BACK defaults to true, so only an explicit false finishes;
            // every other return just redraws.
            onFinish(mSelected);
        } else {
            // The returned objects may not be the instances in mMedias. markSelected matches them
            // through contains, which uses equals, and then the button count is refreshed.
            markSelected();
            setOkTextNumber();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key onCreate reads, so the selection survives recreation.
        outState.putParcelableArrayList(Boxing.EXTRA_SELECTED_MEDIA, mSelected);
    }

    private void markSelected() {
        // Each media is cast to ImageMedia, so a non-image entry would throw ClassCastException.
        // The contains check costs grid size times selection size per pass.
        for (BaseMedia media : mMedias) {
            ((ImageMedia) media).setSelected(mSelected.contains(media));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void setOkTextNumber() {
        // Example: 2 picked with a max of 9 fills the format with "2" and "9". The button is
        // enabled only when at least one image is picked.
        mOkBtn.setText(getString(R.string.image_preview_ok_fmt, String.valueOf(mSelected.size()), String.valueOf(mMaxCount)));
        mOkBtn.setEnabled(mSelected.size() > 0);
    }

    private void toggle(ImageMedia media) {
        // Deselecting is always allowed. Selecting checks the limit before the GIF size, so at the
        // limit an oversized GIF gets the limit message. Refused picks return early without a
        // redraw.
        if (media.isSelected()) {
            mSelected.remove(media);
            media.setSelected(false);
        } else if (mSelected.size() >= mMaxCount) {
            Toast.makeText(getContext(), getString(R.string.max_image_over_fmt, mMaxCount), Toast.LENGTH_SHORT).show();
            return;
        } else if (media.isGifOverSize()) {
            Toast.makeText(getContext(), R.string.gif_too_big, Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(media);
            media.setSelected(true);
        }
        // Refreshes the whole grid though only one cell changed; the button count follows.
        mAdapter.notifyDataSetChanged();
        setOkTextNumber();
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // Square cells: the height follows the column width.
            FrameLayout cell = new FrameLayout(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Example: a 360px-wide grid split into 3 columns gives 120px-square cells,
                    // with the 2px padding inside them.
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            cell.setPadding(2, 2, 2, 2);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Child order matters: onBindViewHolder reads the photo as child 0 and the check mark
            // as child 1.
            ImageView check = new ImageView(context);
            cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ImageMedia media = (ImageMedia) mMedias.get(position);
            // Copied to a final local so the long-press listener can use it.
            final int pos = position;
            FrameLayout cell = (FrameLayout) holder.itemView;
            Glide.with(PhotoPickerFragment.this).load(media.getPath()).centerCrop().into((ImageView) cell.getChildAt(0));
            ((ImageView) cell.getChildAt(1)).setImageResource(media.isSelected() ? R.drawable.ic_checked : R.drawable.ic_unchecked);
            // Listeners are set again on each bind, so a recycled cell acts on the media it now
            // shows.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(media);
                }
            });
            cell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Opens PhotoViewActivity for a result, passing the current selection and this
                    // cell's position. The reply returns to onActivityResult under
                    // REQUEST_PREVIEW.
                    Boxing.get().withIntent(getContext(), PhotoViewActivity.class, mSelected, pos, null)
                            .start(PhotoPickerFragment.this, REQUEST_PREVIEW);
                    // Returning true consumes the long press, so the tap listener does not also
                    // toggle the cell.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            // Grows as pages arrive, since it reads the shared mMedias list.
            return mMedias.size();
        }
    }
}
