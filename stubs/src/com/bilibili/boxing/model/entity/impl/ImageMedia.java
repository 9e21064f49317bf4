// Stand-in for the Boxing library: a small working replacement written from the app's callers.
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;
import android.text.TextUtils;

import com.bilibili.boxing.model.entity.BaseMedia;

public class ImageMedia extends BaseMedia {
    private static final long MAX_GIF_SIZE = 1024 * 1024;
    private final String mMimeType;
    private boolean mSelected;

    public ImageMedia(String id, String path, long size, String mimeType) {
        super(id, path, size);
        mMimeType = mimeType;
    }

    private ImageMedia(Parcel in) {
        super(in);
        mMimeType = in.readString();
        mSelected = in.readByte() != 0;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isGifOverSize() {
        return "image/gif".equals(mMimeType) && mSize > MAX_GIF_SIZE;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ImageMedia && TextUtils.equals(mPath, ((ImageMedia) obj).mPath);
    }

    @Override
    public int hashCode() {
        return mPath == null ? 0 : mPath.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mMimeType);
        dest.writeByte((byte) (mSelected ? 1 : 0));
    }

    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel source) {
            return new ImageMedia(source);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };
}
