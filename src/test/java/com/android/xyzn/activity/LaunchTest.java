/*
 * Robolectric tests of the start-up path: SplashActivity's three-second countdown, the first-run
 * guide, the shortcut taken on later runs, the detour to Wi-Fi settings without a network, and
 * MainActivity's tab switching. Time moves only when pass advances the main looper, so each
 * countdown tick is checked at an exact moment. started consumes the next intent an activity
 * started, so each check sees only what happened since the previous one. The APP_VERSION_CODE
 * preference tells a first run from a later one.
 */
package com.android.xyzn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.android.xyzn.R;
import com.android.xyzn.TestBackend;
import com.android.xyzn.base.BaseApplication;
import com.android.xyzn.fragment.HomeFragment;
import com.android.xyzn.fragment.MyFragment2;
import com.android.xyzn.fragment.MyFragment3;
import com.android.xyzn.fragment.MyFragment4_new;
import com.github.fenlaza.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private BaseApplication app;

    @Before
    public void setUp() throws Exception {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        BaseApplication.login_token = null;
        BaseApplication.userInfo = null;
        // a click's re-enabling post may have been dropped with an earlier test's looper
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    private ActivityController<SplashActivity> launch(int flags) {
        // Building from the package's launcher intent also checks that the manifest still points
        // the launcher at SplashActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher.addFlags(flags)).setup();
    }

    private static void pass(long millis) {
        // Advances the looper clock by millis and runs every post that falls due within that time.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Implicit intents, such as the Wi-Fi settings one, have no component, so their action is
        // returned instead. null means nothing was started.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    private static List<Fragment> shown(MainActivity main) {
        // Runs pending fragment transactions first, or a tab change would not yet be visible.
        ShadowLooper.idleMainLooper();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown.add(f);
            }
        }
        return shown;
    }

    @Test
    public void firstRunCountsDownToGuideWhoseLastPageOpensHome() {
        SplashActivity splash = launch(0).get();
        Button jump = splash.findViewById(R.id.sp_jump_btn);
        assertEquals(View.VISIBLE, jump.getVisibility());
        assertEquals("3秒跳过", jump.getText().toString());
        // Each 1000 ms tick lowers the count by one: 3, then 2, then 1.
        pass(1000);
        assertEquals("2秒跳过", jump.getText().toString());
        pass(1000);
        assertEquals("1秒跳过", jump.getText().toString());
        assertNull(started(splash));
        // The extra 200 ms past the third second makes sure the last tick has fired. After it the
        // splash finishes and stores version code 1, marking the first run as done.
        pass(1200);
        assertTrue(splash.isFinishing());
        assertEquals(1, PreferencesUtils.getInt(app, SplashActivity.APP_VERSION_CODE, 0));

        Intent toGuide = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_banner);
        View next = guide.findViewById(R.id.id_btn_next);
        assertEquals(4, pager.getAdapter().getCount());
        // The next button stays hidden on pages 0 to 2 and is shown only on page 3, the last of
        // four.
        for (int page = 1; page < 4; page++) {
            assertFalse(next.isShown());
            pager.setCurrentItem(page, false);
        }
        assertTrue(next.isShown());
        next.performClick();
        assertTrue(guide.isFinishing());

        Intent toMain = shadowOf(guide).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.id_rbtn_1)).isChecked());
        List<Fragment> shown = shown(main);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof HomeFragment);
    }

    @Test
    public void laterRunGoesStraightToMainAndSkipLeavesAtOnce() {
        // A stored version code of 1 marks a later run, so the countdown leads to MainActivity
        // instead of the guide.
        PreferencesUtils.putInt(app, SplashActivity.APP_VERSION_CODE, 1);
        SplashActivity splash = launch(0).get();
        pass(3200);
        assertEquals(MainActivity.class.getName(), started(splash));

        SplashActivity skipped = launch(0).get();
        skipped.findViewById(R.id.sp_jump_btn).performClick();
        assertTrue(skipped.isFinishing());
        assertEquals(MainActivity.class.getName(), started(skipped));
        // The skipped splash's countdown must not start MainActivity a second time.
        pass(3200);
        assertNull(started(skipped));

        // left with back while counting down: the countdown opens nothing afterwards
        ActivityController<SplashActivity> left = launch(0);
        pass(1000);
        // Once destroyed after one second, the remaining countdown must start nothing.
        left.pause().stop().destroy();
        pass(3200);
        assertNull(started(left.get()));

        // the launcher tapped again while the app's task runs: the splash only closes
        SplashActivity again = launch(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT).get();
        assertTrue(again.isFinishing());
        pass(3200);
        assertNull(started(again));
    }

    @Test
    public void withoutNetworkSplashOpensWifiSettingsAndCountsDownOnReturn() {
        PreferencesUtils.putInt(app, SplashActivity.APP_VERSION_CODE, 1);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the splash is expected to find no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> splash = launch(0);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started(splash.get()));
        pass(3200);
        assertNull(started(splash.get()));

        // Pausing and resuming stands for coming back from the settings screen, and the countdown
        // runs only from then on.
        splash.pause().resume();
        assertEquals(View.VISIBLE, splash.get().findViewById(R.id.sp_jump_btn).getVisibility());
        pass(3200);
        assertEquals(MainActivity.class.getName(), started(splash.get()));
    }

    @Test
    public void mainTabsShowTheirFragments() {
        // The token is stored under MY_TOKEN_CONTENT, as after a login, before MainActivity is
        // built.
        PreferencesUtils.putString(app, "MY_TOKEN_CONTENT", TestBackend.logIn("13800230003"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Fragment home = shown(main).get(0);
        assertTrue(home instanceof HomeFragment);

        // The order ends on tab 1, so the loop also checks the way back to the home tab.
        int[] tabs = {R.id.id_rbtn_2, R.id.id_rbtn_3, R.id.id_rbtn_4, R.id.id_rbtn_1};
        Class<?>[] fragments = {MyFragment2.class, MyFragment3.class, MyFragment4_new.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            RadioButton tab = main.findViewById(tabs[i]);
            tab.performClick();
            List<Fragment> shown = shown(main);
            assertEquals(1, shown.size());
            assertEquals(fragments[i], shown.get(0).getClass());
            for (int other : tabs) {
                // Only the button of the current tab may be checked.
                assertEquals(other == tabs[i], ((RadioButton) main.findViewById(other)).isChecked());
            }
        }
        // The same HomeFragment instance comes back, so switching tabs shows and hides fragments
        // instead of replacing them.
        assertSame(home, shown(main).get(0));

        // recreated, as after a rotation: the restored tabs are taken up, none is added twice
        int added = main.getSupportFragmentManager().getFragments().size();
        main = controller.recreate().get();
        assertEquals(added, main.getSupportFragmentManager().getFragments().size());
        assertEquals(HomeFragment.class, shown(main).get(0).getClass());
        ((RadioButton) main.findViewById(R.id.id_rbtn_3)).performClick();
        List<Fragment> shown = shown(main);
        assertEquals(1, shown.size());
        assertEquals(MyFragment3.class, shown.get(0).getClass());
    }
}
