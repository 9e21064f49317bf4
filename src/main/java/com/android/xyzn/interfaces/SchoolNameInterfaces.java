package com.android.xyzn.interfaces;

/**
 * 功能描述：学校名字接口
 */

public interface SchoolNameInterfaces {
    /**
     * 刷新名字
     * **/
    public void refreshName(String params);
}
