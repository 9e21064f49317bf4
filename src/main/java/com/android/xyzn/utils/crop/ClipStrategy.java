package com.android.xyzn.utils.crop;

public interface ClipStrategy {
    String FOUR_TO_THREE = "4:3";         //裁剪模式
    String SIXTEEN_TO_NINE = "16:9";
    String RANDOM = "任意";
    String SQUARE = "1:1";

    /**
     * Distinct powers of two, but the code only compares them with == and never combines
     * them.
     */
    int GROW_NONE = 1;              //手势
    int GROW_LEFT_TOP = 2;
    int GROW_RIGHT_TOP = 4;
    int GROW_LEFT_BOTTOM = 8;
    int GROW_RIGHT_BOTTOM = 16;
    int MOVE = 32;
    /**
     * Lower bound the grow step keeps for the frame's width and height.
     */
    float MIN_WIDTH = 100;               //裁剪框的最小宽高
    float MIN_HEIGHT = 100;

    int BAD_BITMAP_CODE = 1;

    void grow(int status, float dx, float dy);

    void setClipRect();



}
