/*
 * Drives the app-update check under Robolectric against TestBackend. installedVersion lowers the
 * versionCode Robolectric reports for the app, so that a newer release is found. The first test
 * follows MainActivity's offer through the progress dialog, the saved APK and the install intent.
 * The second shows that an equal version offers nothing, that the not-now link only closes the
 * offer, and that a forced update hides that link.
 */
package com.android.xyzn.function;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.activity.MainActivity;
import com.android.xyzn.activity.login.LoginActivity;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.constants.Api;
import com.android.xyzn.function.update.CustomUpdateCreatorWjx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lzh.framework.updatepluginlib.model.Update;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private Application app;

    @Before
    public void setUp() {
        TestBackend.server();
        // Login state is static and outlives a test, so it is cleared before each one.
        BaseApplication.login_token = null;
        BaseApplication.userInfo = null;
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // Version 0 is below the release the server offers, so the offer must appear.
        installedVersion(0);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        View view = offer.getCustomView();
        assertEquals("版本号：1.0.0", text(view, R.id.id_tv_app_version));
        assertEquals("修复已知问题", text(view, R.id.id_tv_update_content).trim());
        // The not-now link stays visible because this release is not forced.
        assertEquals(View.VISIBLE, view.findViewById(R.id.id_tx_disupdate).getVisibility());

        // Update closes the offer and opens a separate progress dialog; that dialog closing marks
        // the end of the download.
        view.findViewById(R.id.id_btn_update).performClick();
        assertFalse(offer.isShowing());
        final MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotSame(offer, progress);
        assertEquals("系统升级：", progress.getTitleView().getText().toString());
        assertTrue(progress.isShowing());
        TestBackend.await(() -> !progress.isShowing());

        // The download is expected under the app's external files dir, at apk/sss_<version>.apk.
        File apk = new File(new File(app.getExternalFilesDir(""), "apk"), "sss_1.0.0.apk");
        // Fetches the same server file directly, so the saved APK can be compared byte for byte.
        assertArrayEquals(new OkHttpClient().newCall(new Request.Builder().url(Api.BASE_URL + "static/app.apk").build())
                .execute().body().bytes(), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI goes through the app's FileProvider authority rather than a plain file
        // path.
        assertEquals("com.android.xyzn.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/apk/sss_1.0.0.apk"));
    }

    @Test
    public void nothingNewerShowsNothingAndNotNowEndsTheOffer() throws Exception {
        // the installed version (the manifest's 1) equals the stand-in's
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        Robolectric.buildActivity(LoginActivity.class).setup();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                t.join(10000);
            }
        }
        // Runs the callbacks posted to the main thread, so any dialog the check would show exists
        // before the assertion.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        installedVersion(0);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        offer.getCustomView().findViewById(R.id.id_tx_disupdate).performClick();
        assertFalse(offer.isShowing());
        // Only the offer was ever shown and nothing was started, so not-now neither downloads nor
        // installs.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(app).getNextStartedActivity());

        Update forced = new Update();
        forced.setVersionName("2.0");
        forced.setUpdateContent("<p>必须更新</p>");
        forced.setForced(true);
        // The creator is called directly with a forced Update, without any network check.
        View view = ((MaterialDialog) new CustomUpdateCreatorWjx().create(forced, login)).getCustomView();
        assertEquals(View.GONE, view.findViewById(R.id.id_tx_disupdate).getVisibility());
    }

    private void installedVersion(int code) {
        // Rewrites the package info Robolectric holds for this app, so later package lookups see
        // code as the installed versionCode.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
