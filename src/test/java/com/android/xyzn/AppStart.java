/*
 * A Robolectric test that builds the launcher Activity and then loops, advancing the main looper
 * in 100 ms steps and checking whether the current screen has started another Activity. A start
 * inside the app's package replaces the current screen through the usual pause, create and stop
 * sequence, and resets the quiet timer. Once no such start occurs for SETTLE_MS, the test prints
 * the final screen, saves its screenshot, and copies the preferences back.
 */
package com.android.xyzn;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.xyzn.constants.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app as Android would, the application and then the manifest's
 * launcher, against Api.BASE_URL. Time passes as in real time; each screen that opens is printed,
 * the last one saved as start/screen.png beside test-classes. Nothing is tapped. The app's
 * shared_prefs stay in start/ between runs, as a device keeps app data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * The loop ends after 8000 ms of looper time with no new in-app screen.
     */
    private static final long SETTLE_MS = 8000;
    /**
     * Looper time advanced since launch, in ms; it is used only to timestamp printed lines.
     */
    private long now;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AppStart.class sits in test-classes/com/android/xyzn. The four .. steps climb out of
        // xyzn, android, com and test-classes, and getCanonicalFile resolves them.
        File out = new File(new File(AppStart.class.getResource("AppStart.class").toURI()).getParentFile(), "../../../../start").getCanonicalFile();
        File kept = new File(out, "shared_prefs");
        File prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs");
        // before the launcher: BaseApplication (already made) reads only the push stand-in's id
        copy(kept, prefs);
        System.out.println("application " + app.getClass().getName() + ", backend " + Api.BASE_URL);

        ActivityController<Activity> screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long quiet = 0;
        while (quiet < SETTLE_MS) {
            // A real sleep runs beside each 100 ms of looper time, so both wall-clock and looper
            // delays pass at about real speed.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            now += 100;
            quiet += 100;
            // getNextStartedActivity takes the intent off the shadow's queue, so each start is
            // handled once. Only starts made by the current screen are checked.
            Intent next = shadowOf(screen.get()).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            // Intents without a component, or aimed at another package, are only printed; they do
            // not reset the quiet timer.
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("  asks the device for " + next);
                continue;
            }
            print(screen.get());
            // The order follows Android's hand-off: the old screen pauses, the new one is created
            // and resumed, then the old one stops. The old screen is destroyed only if it is
            // finishing; otherwise it stays alive, as on a back stack.
            ActivityController<Activity> previous = screen.pause();
            screen = open(next);
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
            quiet = 0;
        }
        print(screen.get());
        File png = new File(out, "screen.png");
        shoot(screen.get(), png);
        // a display draws again: a first frame only starts the images' cross-fades
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        shoot(screen.get(), png);
        System.out.println("screenshot " + png);
        // The copy back happens only after a full run, so a run that throws leaves
        // start/shared_prefs as it was.
        copy(prefs, kept);
    }

    @SuppressWarnings("unchecked")
    private ActivityController<Activity> open(Intent intent) throws ClassNotFoundException {
        System.out.printf("%5.1f s  opens %s%n", now / 1000.0, intent.getComponent().getClassName());
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.printf("%5.1f s  %s:%s%n", now / 1000.0, activity.getClass().getName(), texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and EditTexts are TextView subclasses, so their texts count too.
        // getGlobalVisibleRect is false for views clipped entirely out of view.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            texts.append(" [").append(((TextView) view).getText().toString().trim().replace('\n', ' ')).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void shoot(Activity activity, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, at most 720x1280 px here (360x640 dp at
        // xhdpi's factor 2).
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
    }

    private static void copy(File from, File to) throws IOException {
        // listFiles returns null when the folder is missing, for example start/shared_prefs before
        // the first run, and then nothing is copied.
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File f : files) {
            // Each file replaces its older copy, and files that exist only in the target folder
            // are left in place.
            Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
