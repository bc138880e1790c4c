package cn.dorrivio.vod;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.dorrivio.vod.api.Api;
import standin.VodServer;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): boots the app as a device does, from its manifest: the Application,
 * then the activity of the MAIN/LAUNCHER filter, taken to resumed. It lets the main looper run
 * briefly and prints each visible text with its view id, top to bottom.
 * Run it alone: mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("== " + activity.getClass().getName());
        for (String line : screenTexts(activity)) {
            System.out.println(line);
        }
    }

    /**
     * Starts the server stand-in (stubs/standin/VodServer) and points the app's API at it, then the
     * Application named in the manifest and its launcher activity, resumed.
     */
    static Activity launch() throws Exception {
        System.setProperty(Api.BASE_URL, VodServer.shared().url());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** "id: text" for each shown TextView with text in the window's width, top to bottom, then left to right. */
    static List<String> screenTexts(Activity activity) {
        List<TextView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        views.sort(Comparator.comparingInt((TextView v) -> location(v)[1]).thenComparingInt(v -> location(v)[0]));
        List<String> lines = new ArrayList<>();
        for (TextView view : views) {
            String id = view.getId() == View.NO_ID ? "(no id)" : view.getResources().getResourceEntryName(view.getId());
            lines.add(id + ": " + view.getText());
        }
        return lines;
    }

    private static void collect(View view, List<TextView> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && onScreenColumn(view)) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Left edge within the window: pages of a pager beside the current one are left out. */
    private static boolean onScreenColumn(View view) {
        int x = location(view)[0];
        return x >= 0 && x < view.getRootView().getWidth();
    }

    private static int[] location(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy;
    }
}
