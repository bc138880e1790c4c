package cn.dorrivio.vod.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.fourthline.cling.support.model.TransportState;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import app.download.DownloadConfig;
import app.download.DownloadManager;
import app.download.list.DoneItem;
import app.download.list.DownloadItem;
import app.m3u8.manager.TaskHelper;
import app.m3u8.manager.TaskHelperTest;
import app.playlist.model.DownloadInfo;
import cn.dorrivio.vod.R;
import cn.dorrivio.vod.ui.MainActivity;
import cn.dorrivio.vod.ui.dlna.DlnaCastActivity;
import standin.Renderer;
import standin.VodServer;

import static app.download.DownloadManagerTest.waitFor;

/** J24: the downloads screen, opened from the launcher's menu, lists and works the records. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private RecyclerView list;

    @Before
    public void saveUnderATemporaryFolder() {
        DownloadConfig.create(RuntimeEnvironment.getApplication()).setFolder(folder.getRoot().getPath());
    }

    @After
    public void tearDown() throws Exception {
        TaskHelperTest.closeDatabase();
    }

    private static void record(String url, String title) {
        DownloadInfo info = new DownloadInfo(url);
        info.setName(title);
        TaskHelper.insertTask(info);
    }

    private View row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.m3u8_title)).getText().toString();
    }

    @Test
    public void theScreenListsTheRecordsAndItsRowsDoWhatTheySay() throws Exception {
        String hls = VodServer.shared().url() + "hls/";
        record(hls + "4/1/index.m3u8", "Alpha");
        record(hls + "5/1/index.m3u8", "Beta");
        record(hls + "6/1/index.m3u8", "Gamma");
        TaskHelper.moveToHistory(hls + "6/1/index.m3u8");

        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.getItem(0)).click();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), open.getComponent().getClassName());
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, open).setup().get();
        list = activity.findViewById(R.id.download_list);
        assertEquals("Alpha", title(row(0)));
        assertEquals("Beta", title(row(1)));
        assertEquals("Gamma", title(row(2)));

        // a long press removes a download in progress with its record
        row(1).performLongClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(TaskHelper.getProgressByUrl(hls + "5/1/index.m3u8").isEmpty());

        // a tap starts a download; when done it moves to the finished ones
        row(0).performClick();
        waitFor(() -> TaskHelper.getTasksByUrl(hls + "4/1/index.m3u8").size() == 1 && list.getAdapter().getItemCount() == 2
                && list.getAdapter().getItemViewType(0) == list.getAdapter().getItemViewType(1));
        List<?> items = ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems();
        assertTrue(items.get(0) instanceof DoneItem && items.get(1) instanceof DoneItem);
        assertEquals(2, new File(DownloadManager.getInstance().getPath2(hls + "4/1/index.m3u8")).getParentFile().list((dir, name) -> name.endsWith(".ts")).length);

        // a long press on a finished row turns multi-select on: a tap then selects and counts
        row(1).performLongClick();
        row(1).performClick();
        assertTrue(((CheckBox) row(1).findViewById(R.id.cb)).isChecked());
        assertEquals(activity.getString(R.string.downloads_selected, 1), activity.getTitle().toString());

        // the checked download is served on the local network and cast to a stand-in TV
        RoboMenu downloadsMenu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(downloadsMenu);
        ((RoboMenuItem) downloadsMenu.getItem(0)).click();
        Intent cast = shadowOf(app).getNextStartedActivity();
        String address = cast.getStringExtra(DlnaCastActivity.EXTRA_URL);
        try (InputStream served = new URL(address).openStream()) {
            assertTrue(new String(served.readAllBytes()).contains(".ts"));
        }
        Renderer.reset();
        DlnaCastActivity screen = Robolectric.buildActivity(DlnaCastActivity.class, cast).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((RecyclerView) screen.findViewById(R.id.device_list)).getChildAt(0).performClick();
        assertEquals(address, Renderer.network().get(0).uri());
        screen.findViewById(R.id.cast_pause).performClick();
        assertEquals(TransportState.PAUSED_PLAYBACK, Renderer.network().get(0).transportState());
        row(1).performLongClick();

        // a tap opens the local player on the download's folder
        String url = ((DoneItem) items.get(1)).getInfo().getUrl();
        row(1).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        String folderPath = new File(DownloadManager.getInstance().getPath2(url)).getParent();
        assertTrue(play.getExtras().keySet().stream().anyMatch(key -> folderPath.equals(play.getStringExtra(key))));
    }
}
