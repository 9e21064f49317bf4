// Stand-in for the Boxing library: a small working replacement written from the app's callers.
package com.bilibili.boxing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.List;

// The preview screen: selection and album come from the saved state first, else from the Intent.
public abstract class AbsBoxingViewActivity extends AppCompatActivity {
    private ArrayList<BaseMedia> selectedImages;
    private String albumId;
    private int startPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            selectedImages = savedInstanceState.getParcelableArrayList(Boxing.EXTRA_SELECTED_MEDIA);
            albumId = savedInstanceState.getString(Boxing.EXTRA_ALBUM_ID);
        } else {
            selectedImages = getIntent().getParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA);
            albumId = getIntent().getStringExtra(Boxing.EXTRA_ALBUM_ID);
        }
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        startPos = getIntent().getIntExtra(Boxing.EXTRA_START_POS, 0);
    }

    public abstract void startLoading();

    public void showMedia(List<BaseMedia> medias, int allCount) {
    }

    public final void loadMedias(int page, String albumId) {
        Boxing.loadMedias(this, page, albumId, new Boxing.MediaCallback() {
            @Override
            public void showMedia(List<BaseMedia> medias, int allCount) {
                if (!isFinishing()) {
                    AbsBoxingViewActivity.this.showMedia(medias, allCount);
                }
            }
        });
    }

    public final void checkSelectedMedia(List<BaseMedia> allMedias, List<BaseMedia> selectedMedias) {
        for (BaseMedia media : allMedias) {
            if (media instanceof ImageMedia) {
                ((ImageMedia) media).setSelected(selectedMedias.contains(media));
            }
        }
    }

    public final int getMaxCount() {
        return BoxingManager.getInstance().getBoxingConfig().getMaxCount();
    }

    public final ArrayList<BaseMedia> getSelectedImages() {
        return selectedImages;
    }

    public final String getAlbumId() {
        return albumId;
    }

    public final int getStartPos() {
        return startPos;
    }
}
