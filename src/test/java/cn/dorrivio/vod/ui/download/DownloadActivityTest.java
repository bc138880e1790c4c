/*
 * Follows the downloads screen from the launcher's menu through its two pages: page 0 holds
 * records still in progress, page 1 the finished ones. Records are inserted with TaskHelper before
 * MainActivity is built, one is moved to history, and files are saved under a TemporaryFolder set
 * in @Before. One long test then selects, deletes, downloads from VodServer, multi-selects, casts
 * to a Renderer through DlnaCastActivity and opens a finished row. Each step relies on the lists
 * and records the previous one left, so the steps can't be reordered freely.
 */
package cn.dorrivio.vod.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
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
import app.download.list.DoneItemBinder;
import app.download.list.DownloadItem;
import app.download.list.DownloadItemBinder;
import app.download.server.DirCleaner;
import app.m3u8.manager.TaskHelper;
import app.m3u8.manager.TaskHelperTest;
import app.playlist.model.DownloadInfo;
import app.ui.pager.TabPagerAdapter;
import cn.dorrivio.vod.R;
import cn.dorrivio.vod.ui.MainActivity;
import cn.dorrivio.vod.ui.dlna.DlnaCastActivity;
import standin.Renderer;
import me.drakeet.multitype.MultiTypeAdapter;
import standin.VodServer;

import static app.download.DownloadManagerTest.waitFor;

/** The downloads screen, opened from the launcher's menu, pages and works the records. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void saveUnderATemporaryFolder() {
        // Set before anything downloads, so every path DownloadManager gives lands inside the
        // folder that JUnit deletes after the test.
        DownloadConfig.create(RuntimeEnvironment.getApplication()).setFolder(folder.getRoot().getPath());
    }

    @After
    public void tearDown() throws Exception {
        TaskHelperTest.closeDatabase();
    }

    /**
     * Inserts a task as in progress; only moveToHistory puts one on the finished page.
     */
    private static void record(String url, String title) {
        DownloadInfo info = new DownloadInfo(url);
        info.setName(title);
        TaskHelper.insertTask(info);
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list itself at 480 by 1600 px, so rows are created and bound
        // before a holder is looked up. A position that isn't laid out has no holder, and the call
        // then throws. Each call lays the list out again, which also rebinds rows after
        // notifyDataSetChanged.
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
        // Only Gamma moves to history, so Alpha and Beta show on page 0 and Gamma on page 1.
        TaskHelper.moveToHistory(hls + "6/1/index.m3u8");

        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.getItem(0)).click();
        // Robolectric records the started activity instead of running it, so the screen is built
        // from that recorded intent.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), open.getComponent().getClassName());
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, open).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        TabPagerAdapter pages = (TabPagerAdapter) pager.getAdapter();
        List<String> strip = new ArrayList<>();
        ViewGroup tabStrip = activity.findViewById(R.id.tab_strip);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            strip.add(((TextView) tabStrip.getChildAt(i)).getText().toString());
        }
        // Both page titles must appear somewhere in the tab strip; their order isn't checked.
        assertTrue(strip.contains(pages.getPageTitle(0).toString()) && strip.contains(pages.getPageTitle(1).toString()));
        RecyclerView inProgress = (RecyclerView) pages.getItem(0).getView();
        RecyclerView list = (RecyclerView) pages.getItem(1).getView();
        assertEquals("Alpha", title(row(inProgress, 0)));
        assertEquals("Beta", title(row(inProgress, 1)));
        assertEquals("Gamma", title(row(list, 0)));

        // select-all counts each row once, however often the rows are bound again
        DownloadItemBinder downloading = (DownloadItemBinder) ((MultiTypeAdapter) inProgress.getAdapter()).getTypePool().getItemViewBinder(0);
        DoneItemBinder done = (DoneItemBinder) ((MultiTypeAdapter) list.getAdapter()).getTypePool().getItemViewBinder(0);
        downloading.setAllSelected(true);
        done.setAllSelected(true);
        for (int pass = 0; pass < 2; pass++) {
            inProgress.getAdapter().notifyDataSetChanged();
            list.getAdapter().notifyDataSetChanged();
            row(inProgress, 0);
            row(list, 0);
        }
        assertEquals(2, downloading.getSelectedItems().size());
        assertEquals(1, done.getSelectedItems().size());
        downloading.setAllSelected(false);
        done.setAllSelected(false);

        // a long press removes a download in progress with its record
        row(inProgress, 1).performLongClick();
        assertEquals(1, inProgress.getAdapter().getItemCount());
        assertTrue(TaskHelper.getProgressByUrl(hls + "5/1/index.m3u8").isEmpty());

        // a tap starts a download; when done it moves to the finished ones, on the second page
        row(inProgress, 0).performClick();
        // waitFor polls until a task exists for Alpha's url, page 0 is empty and page 1 holds two
        // items. The folder of Alpha's playlist must then hold exactly two .ts files.
        waitFor(() -> TaskHelper.getTasksByUrl(hls + "4/1/index.m3u8").size() == 1
                && inProgress.getAdapter().getItemCount() == 0 && list.getAdapter().getItemCount() == 2);
        List<?> items = ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems();
        assertTrue(items.get(0) instanceof DoneItem && items.get(1) instanceof DoneItem);
        assertEquals(2, new File(DownloadManager.getInstance().getPath(hls + "4/1/index.m3u8")).getParentFile().list((dir, name) -> name.endsWith(".ts")).length);

        // a long press on a finished row turns multi-select on: a tap then selects and counts
        row(list, 1).performLongClick();
        row(list, 1).performClick();
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cb)).isChecked());
        // bound again, as when scrolled away and back, the row stays checked
        list.getAdapter().notifyDataSetChanged();
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cb)).isChecked());
        assertEquals(activity.getString(R.string.downloads_selected, 1), activity.getTitle().toString());

        // the checked download is served on the local network and cast to a stand-in TV
        RoboMenu downloadsMenu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(downloadsMenu);
        ((RoboMenuItem) downloadsMenu.getItem(0)).click();
        Intent cast = shadowOf(app).getNextStartedActivity();
        String address = cast.getStringExtra(DlnaCastActivity.EXTRA_URL);
        URL sent = new URL(address);
        String served = DownloadManager.getInstance().getPath(((DoneItem) items.get(1)).getInfo().getUrl());
        // The address sent to the TV must use the first up, non-loopback IPv4 address of this
        // machine, or the host DirCleaner resolves when there is no such address.
        assertEquals(networkHost(new URL(new DirCleaner().resolvePath(served)).getHost()), sent.getHost());
        // fetched here through the loopback address only
        try (InputStream playlist = new URL(sent.getProtocol(), "127.0.0.1", sent.getPort(), sent.getFile()).openStream()) {
            assertTrue(new String(playlist.readAllBytes()).contains(".ts"));
        }
        // Reset so the first renderer starts fresh; picking it must send it exactly the cast
        // address, and pause must reach it.
        Renderer.reset();
        DlnaCastActivity screen = Robolectric.buildActivity(DlnaCastActivity.class, cast).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((RecyclerView) screen.findViewById(R.id.device_list)).getChildAt(0).performClick();
        assertEquals(address, Renderer.network().get(0).uri());
        screen.findViewById(R.id.cast_pause).performClick();
        assertEquals(TransportState.PAUSED_PLAYBACK, Renderer.network().get(0).transportState());
        // A second long press leaves multi-select, so the next tap opens the download rather than
        // checking it.
        row(list, 1).performLongClick();

        // a tap on a finished row starts an intent that carries the download's folder and title
        DownloadItem info = ((DoneItem) items.get(1)).getInfo();
        row(list, 1).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        String folderPath = new File(DownloadManager.getInstance().getPath(info.getUrl())).getParent();
        // Extras are matched by value under any key, so the key names are free; only the folder
        // path and the title must be present.
        assertTrue(play.getExtras().keySet().stream().anyMatch(key -> folderPath.equals(play.getStringExtra(key))));
        assertTrue(play.getExtras().keySet().stream().anyMatch(key -> info.getTitle().equals(play.getStringExtra(key))));

        // a row without actions still shows its own download
        ((MultiTypeAdapter) inProgress.getAdapter()).setItems(List.of(new DownloadItem(hls + "1/1/index.m3u8", "Delta", null, null)));
        inProgress.getAdapter().notifyDataSetChanged();
        assertEquals("Delta", title(row(inProgress, 0)));
    }

    /** The first IPv4 address of an interface that is up and not loopback; the fallback when there is none. */
    private static String networkHost(String fallback) throws Exception {
        // Up and loopback are tested per address inside the inner loop, and the first match in
        // enumeration order wins.
        for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress ip : Collections.list(network.getInetAddresses())) {
                if (network.isUp() && !network.isLoopback() && ip instanceof Inet4Address) {
                    return ip.getHostAddress();
                }
            }
        }
        return fallback;
    }
}
