/*
 * Robolectric tests that build two activities and drive their click listeners. The image viewer is
 * opened through its intent factory with a start index and two image addresses, then checked for
 * its page count and position and closed by a tap on an image. The test screen is checked for the
 * toast that each clicked button shows. After each click the main looper is idled, so work posted
 * to it runs before the assertions read the result.
 */
package com.pingan.doctor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.pingan.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The image viewer and the test screen, with the click listeners merged into them. */
@RunWith(RobolectricTestRunner.class)
public class MergedListenersTest {

    @Test
    public void viewerOpensAtItsIndexAndATapClosesIt() {
        // The start index is 1 and there are two addresses, so the pager should hold 2 pages and
        // open on the second one, at position 1.
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, ImageViewActivity.createIntentBy(
                RuntimeEnvironment.getApplication(), 1, "file:///none/a.jpg", "file:///none/b.jpg")).setup().get();
        ViewPager pager = viewer.findViewById(R.id.vp_images);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Queued main-thread work runs before the tap, so the next check shows that setting up the
        // pages does not finish the activity by itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(viewer.isFinishing());
        // getChildAt(0) is whichever page view the pager attached first, which need not be item 1;
        // the test only needs one image's click listener.
        pager.getChildAt(0).findViewById(R.id.riv_image).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void testScreenShowsTheNumberOfEachButton() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Button 3 is clicked before button 1, so each toast text has to come from the button that
        // was clicked and not from the order of the clicks.
        screen.findViewById(R.id.test_button_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("测试3", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.test_button_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("测试1", ShadowToast.getTextOfLatestToast());
    }
}
