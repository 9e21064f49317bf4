/*
 * Opens InformationFragment inside an InformationListActivity and checks that its view is an empty
 * FrameLayout that fills its parent's height.
 */
package com.android.xyzn.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.xyzn.activity.information.InformationListActivity;
import com.android.xyzn.fragment.InformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {

    // the activities of the manifest open in ScreensTest; the fragment is no activity
    @Test
    public void informationFragmentOpensWithItsLayout() {
        InformationListActivity host = Robolectric.buildActivity(InformationListActivity.class).setup().get();
        InformationFragment fragment = new InformationFragment();
        // android.R.id.content serves as the container, and commitNow attaches the fragment
        // synchronously, so getView already returns its view on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEmptyFrame(fragment.getView());
    }

    private static void assertEmptyFrame(View view) {
        assertTrue(view instanceof FrameLayout);
        assertEquals(0, ((FrameLayout) view).getChildCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
    }
}
