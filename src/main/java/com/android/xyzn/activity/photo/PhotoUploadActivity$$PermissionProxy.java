/*
 * Routes permission results for PhotoUploadActivity: a grant or denial for request code 101 calls
 * requestSuccess or requestError on the given activity, other codes do nothing, and no rationale
 * is ever requested.
 */
package com.android.xyzn.activity.photo;

import com.zhy.m.permission.PermissionProxy;

public class PhotoUploadActivity$$PermissionProxy implements PermissionProxy<PhotoUploadActivity> {

    @Override
    public void grant(PhotoUploadActivity source, int requestCode) {
        switch(requestCode){
        // 101 matches PERMISSIONS_READ_EXTERNAL_STORAGE in PhotoUploadActivity.
        case 101:
            source.requestSuccess();
            break;
        default:
            break;
        }

    }

    @Override
    public void denied(PhotoUploadActivity source, int requestCode) {
        switch(requestCode){
        case 101:
            source.requestError();
            break;
        default:
            break;
        }

    }

    @Override
    public void rationale(PhotoUploadActivity source, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

}
