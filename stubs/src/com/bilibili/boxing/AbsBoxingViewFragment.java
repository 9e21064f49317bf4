// Stand-in for the Boxing library: a small working replacement written from the app's callers.
package com.bilibili.boxing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBoxingViewFragment extends Fragment {
    public abstract void startLoading();

    public void showMedia(List<BaseMedia> medias, int allCount) {
    }

    // Kept in the arguments under Boxing.EXTRA_SELECTED_MEDIA.
    public final AbsBoxingViewFragment setSelectedBundle(ArrayList<BaseMedia> selectedMedias) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(Boxing.EXTRA_SELECTED_MEDIA, selectedMedias);
        setArguments(args);
        return this;
    }

    public final void loadMedias(int page, String albumId) {
        Boxing.loadMedias(getActivity(), page, albumId, new Boxing.MediaCallback() {
            @Override
            public void showMedia(List<BaseMedia> medias, int allCount) {
                if (isAdded()) {
                    AbsBoxingViewFragment.this.showMedia(medias, allCount);
                }
            }
        });
    }

    public final void onFinish(List<BaseMedia> medias) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA, new ArrayList<>(medias));
        ((AbsBoxingActivity) getActivity()).onBoxingFinish(intent, medias);
    }
}
