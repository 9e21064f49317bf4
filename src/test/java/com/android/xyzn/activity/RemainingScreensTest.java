package com.android.xyzn.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.xyzn.activity.information.InformationListActivity;
import com.android.xyzn.activity.my.TransactionRecordActivity;
import com.android.xyzn.activity.my.UpdatePhoneActivity;
import com.android.xyzn.fragment.InformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {

    @Test
    public void screensOpenWithTheirLayouts() {
        Class<?>[] screens = {InformationListActivity.class, TransactionRecordActivity.class, UpdatePhoneActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            assertEmptyFrame(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        }
        InformationListActivity host = Robolectric.buildActivity(InformationListActivity.class).setup().get();
        InformationFragment fragment = new InformationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEmptyFrame(fragment.getView());
    }

    private static void assertEmptyFrame(View view) {
        assertTrue(view instanceof FrameLayout);
        assertEquals(0, ((FrameLayout) view).getChildCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
    }
}
