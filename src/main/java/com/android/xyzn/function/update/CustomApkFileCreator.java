/*
 * Picks the file a downloaded APK is written to: an "apk" folder in the app's external files
 * directory, falling back to internal storage when no external directory is available.
 */
package com.android.xyzn.function.update;

import android.content.Context;

import java.io.File;

import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.creator.ApkFileCreator;

public class CustomApkFileCreator implements ApkFileCreator {

    @Override
    public File create(String versionName) {
        File dir = getDir();
        dir.mkdirs();
        // For example, versionName "2.1" gives apk/sss_2.1.apk.
        return new File(dir,"sss_"+versionName+".apk");
    }

    private File getDir(){
        Context context = UpdateConfig.getConfig().getContext();
        File dir = context.getExternalFilesDir("");
        if (dir == null){
            dir = context.getFilesDir();
        }
        dir = new File(dir,"apk");
        return dir;
    }
}
