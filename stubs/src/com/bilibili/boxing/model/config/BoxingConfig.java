// Stand-in for the Boxing library: a small working replacement written from the app's callers.
package com.bilibili.boxing.model.config;

// Multi-pick of up to 9 images, previewed over the whole album with the select mark shown.
public class BoxingConfig {
    private final int maxCount = 9;
    private final boolean needLoading = true;
    private final boolean needEdit = true;

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isNeedLoading() {
        return needLoading;
    }

    public boolean isNeedEdit() {
        return needEdit;
    }
}
