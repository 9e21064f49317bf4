package com.android.xyzn.interfaces;

/**
 * 功能描述：空值接口
 */

public interface EmptyInterface {
    /**
     * 通知载空值
     * **/
    public void empty();
}
