/*
 * Shows one full-size image as a single preview page. newInstance stores the ImageMedia in the
 * fragment's arguments bundle, and onCreateView reads it back and builds a plain ImageView that
 * Glide fills, scaled to fit inside the view. Keeping the media in arguments rather than in a
 * field lets it survive the system recreating the fragment.
 */
package com.android.xyzn.function.photopick;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bumptech.glide.Glide;

/**
 * 大图预览中的一页
 */
public class RawImageFragment extends Fragment {

    private static final String MEDIA = "MEDIA";

    public static Fragment newInstance(ImageMedia media) {
        RawImageFragment fragment = new RawImageFragment();
        Bundle args = new Bundle();
        args.putParcelable(MEDIA, media);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        ImageMedia media = getArguments().getParcelable(MEDIA);
        Glide.with(this).load(media.getPath()).fitCenter().into(imageView);
        return imageView;
    }
}
