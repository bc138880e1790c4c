/*
 * Installs a package under the name IntentLauncher expects, then opens an address with a laid-out,
 * scrolled web view. It checks the started activity's target package, its data, and extras that
 * carry the scroll offset and the size as Points. Without that package the call returns 4 and
 * starts nothing.
 */
package com.tencent.smtt.sdk.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** IntentLauncher opens an address in the installed Tencent browser, with the web view's scroll and size. */
@RunWith(RobolectricTestRunner.class)
public class IntentLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void addressOpensInTheInstalledBrowserWithScrollAndSize() {
        PackageInfo browser = new PackageInfo();
        browser.packageName = IntentLauncher.kind0Package();
        browser.versionCode = 5;
        browser.versionName = "5.0";
        shadowOf(app.getPackageManager()).installPackage(browser);
        WebView webView = new WebView(app);
        // Lays out 320 by 480 and scrolls to (3, 40), the two values expected back as Points.
        webView.layout(0, 0, 320, 480);
        webView.scrollTo(3, 40);

        // 0 is the result when the activity is started.
        assertEquals(0, IntentLauncher.openUrlWithWebView(app, "http://localhost/v/1", null, webView));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(browser.packageName, started.getComponent().getPackageName());
        assertTrue(started.getDataString().endsWith("localhost/v/1"));
        Bundle extras = started.getExtras();
        List<Object> values = new ArrayList<>();
        // Extras are matched by value, so the test does not depend on their keys.
        for (String key : extras.keySet()) {
            values.add(extras.get(key));
        }
        assertTrue(values.contains(new Point(3, 40)));
        assertTrue(values.contains(new Point(320, 480)));
    }

    @Test
    public void withoutTheBrowserNothingStarts() {
        assertEquals(4, IntentLauncher.openUrlWithWebView(app, "http://localhost/v/1", null, null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
