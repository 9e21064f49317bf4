/*
 * Relays permission results to UpdatePhotoActivity. Request code 101 calls requestSuccess when
 * granted and requestError when denied, any other code is ignored, and the rationale step does
 * nothing.
 */
package com.android.xyzn.activity.photo;

import com.zhy.m.permission.PermissionProxy;

public class UpdatePhotoActivity$$PermissionProxy implements PermissionProxy<UpdatePhotoActivity> {
    @Override
    public void grant(UpdatePhotoActivity source, int requestCode) {
        switch (requestCode) {
            case 101:
                source.requestSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(UpdatePhotoActivity source, int requestCode) {
        switch (requestCode) {
            case 101:
                source.requestError();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(UpdatePhotoActivity source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // False for every request code, so no rationale is ever asked for.
        return false;
    }
}
