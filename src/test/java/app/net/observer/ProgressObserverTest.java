/*
 * Checks both ProgressObserver variants against the local VodServer. While the request for video
 * 2's details is in flight, a ProgressDialog shows the loading message; once the answer arrives,
 * the dialog is closed. Both observers write into the shared answer slot, which is cleared before
 * each run; the loop then pumps the main looper until the slot fills.
 */
package app.net.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.error.ErrorInfo;
import app.rx2.RxHelper;
import cn.dorrivio.vod.MainLooper;
import cn.dorrivio.vod.R;
import cn.dorrivio.vod.api.Api;
import cn.dorrivio.vod.bean.VodBean;
import cn.dorrivio.vod.ui.MainActivity;
import standin.VodServer;

/** Both progress observers show the loading dialog while a request runs and close it after. */
@RunWith(RobolectricTestRunner.class)
public class ProgressObserverTest {
    /**
     * A one-element array lets the anonymous observers store their result in it.
     */
    private final VodBean[] answer = new VodBean[1];

    @Test
    public void loadingDialogShowsWhileTheRequestRunsAndClosesAfter() throws Exception {
        // Api reads its base address from this system property, pointing it at the local
        // VodServer.
        System.setProperty(Api.BASE_URL, VodServer.shared().url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the first takes the default message and the shown dialog from its mask
        BaseObserver<VodBean> withDefaults = new ProgressObserver<VodBean>(activity, 0, false, false, 6, null) {
            public void onSuccess(VodBean result) {
                answer[0] = result;
            }

            public void onFailure(ErrorInfo error) {
            }
        };
        BaseObserver<VodBean> older = new app.loading.ProgressObserver<VodBean>(activity, R.string.loading_msg, true, false) {
            public void onSuccess(VodBean result) {
                answer[0] = result;
            }

            public void onFailure(ErrorInfo error) {
            }
        };
        for (BaseObserver<VodBean> observer : Arrays.asList(withDefaults, older)) {
            answer[0] = null;
            RxHelper.subscribe(activity, Api.get().getVodDetail(2), observer);
            // The dialog is already showing right after subscribing, before any result has been
            // delivered.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Loading…", shadowOf((ProgressDialog) dialog).getMessage().toString());

            // Delivery happens on the main looper, so pumping it is what lets onSuccess run and
            // the dialog close.
            MainLooper.runUntil(() -> answer[0] != null);
            assertEquals("Paper Moon Road", answer[0].getTitle());
            assertFalse(dialog.isShowing());
        }
    }
}
