/*
 * Starts the app as its manifest declares through StartApp.launch and checks that the Application
 * is the instance App keeps, that the launcher is MainActivity, and that its ViewPager has two
 * pages titled from the tab string resources, with both titles on screen. A second test checks
 * OkApplication's accessor against the running application.
 */
package cn.dorrivio.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import java.util.concurrent.TimeUnit;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.dorrivio.av.OkApplication;
import cn.dorrivio.vod.ui.MainActivity;

/** The app starts from its manifest and its launcher shows the two tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherFromManifestShowsBothTabTitles() throws Exception {
        Activity activity = StartApp.launch();
        // Lets the main looper run one second of posted work so the pager and its titles are in
        // place before inspection.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertSame(App.getInstance(), activity.getApplication());
        assertTrue(activity instanceof MainActivity);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        List<String> shown = StartApp.screenTexts(activity);
        assertEquals(activity.getString(R.string.tab_home), pager.getAdapter().getPageTitle(0));
        assertEquals(activity.getString(R.string.tab_rank), pager.getAdapter().getPageTitle(1));
        for (int i = 0; i < 2; i++) {
            // Each title must appear among the screen texts in the form that screenTexts gives to
            // views without an id.
            assertTrue(shown.contains("(no id): " + pager.getAdapter().getPageTitle(i)));
        }
    }

    @Test
    public void okApplicationReturnsTheRunningApplication() {
        // The companion accessor must return the same object as Robolectric's running application.
        assertSame(RuntimeEnvironment.getApplication(), OkApplication.Companion.get());
    }
}
