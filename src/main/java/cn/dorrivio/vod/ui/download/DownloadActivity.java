package cn.dorrivio.vod.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.LegacyDownloadManager;
import app.download.list.DoneItem;
import app.download.list.DoneItemBinder;
import app.download.list.DownloadItem;
import app.download.list.DownloadItemBinder;
import app.download.model.DoneTask;
import app.download.model.DownloadingTask;
import app.download.server.DirCleaner;
import app.m3u8.manager.TaskHelper;
import app.ui.pager.TabPagerAdapter;
import cn.dorrivio.vod.R;
import cn.dorrivio.vod.base.BaseActivity;
import cn.dorrivio.vod.ui.dlna.DlnaCastActivity;
import jaygoo.library.m3u8downloader.db.M3U8dbManager;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The downloads, on two pages: those in progress, and the finished ones, from the download
 * records. A row in progress starts or pauses its download when tapped and is removed with its
 * files on a long press; a long press on a finished row turns multi-select on or off. The lists
 * reload when TaskHelper broadcasts a change.
 */
public class DownloadActivity extends BaseActivity implements DownloadItemBinder.DownloadActions, DoneItemBinder.SelectionListener {
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    private final MultiTypeAdapter doneAdapter = new MultiTypeAdapter();
    private final DoneItemBinder doneBinder = new DoneItemBinder();
    /** Serves finished downloads to a TV on the local network, once one is cast. */
    private final DirCleaner server = new DirCleaner();
    private boolean serving;
    private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        adapter.register(DownloadItem.class, new DownloadItemBinder());
        doneAdapter.register(DoneItem.class, doneBinder);
        List<Fragment> pages = Arrays.asList(DownloadListFragment.of(0), DownloadListFragment.of(1));
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), pages, this));
        IntentFilter filter = new IntentFilter(TaskHelper.changedAction());
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(changeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(changeReceiver, filter);
        }
    }

    @Override
    public void initData() {
        List<Object> items = new ArrayList<>();
        List<Object> doneItems = new ArrayList<>();
        for (DownloadingTask task : M3U8dbManager.getInstance(this).downloadingTaskDao().getAll()) {
            items.add(new DownloadItem(task.getTaskData(), task.getTaskName(), task.getTaskPoster(), this));
        }
        for (DoneTask task : TaskHelper.getAllTasks()) {
            doneItems.add(new DoneItem(new DownloadItem(task.getTaskData(), task.getTaskName(), task.getTaskPoster(), null), this));
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        doneAdapter.setItems(doneItems);
        doneAdapter.notifyDataSetChanged();
    }

    /** The adapter of a page: 0 the downloads in progress, 1 the finished ones. */
    MultiTypeAdapter pageAdapter(int page) {
        return page == 0 ? adapter : doneAdapter;
    }

    @Override
    public void bindTaskListener(DownloadListener listener, DownloadItem item) {
        LegacyDownloadManager.getInstance().enqueue(item.getUrl(), listener);
    }

    @Override
    public void removeItem(DownloadItem item) {
        LegacyDownloadManager.getInstance().deleteFileAsync(item.getUrl(), null);
        TaskHelper.deleteProgress(item.getUrl());
        // a row bound before the lists reloaded holds an item no longer there (-1)
        int position = adapter.getItems().indexOf(item);
        adapter.getItems().remove(item);
        if (position >= 0) {
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void startDownload(String url, String title, String cover, DownloadListener listener) {
        LegacyDownloadManager.getInstance().addTask(url, title, url, listener);
    }

    @Override
    public void onCountChanged(int count) {
        setTitle(getString(R.string.downloads_selected, count));
    }

    @Override
    public void onSelectionChanged(int count) {
        onCountChanged(count);
    }

    @Override
    public void onItemLongClick(DoneItem item, int position) {
        doneBinder.setSelectionMode(!doneBinder.isSelectionMode());
        doneAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.cast_to_tv).setOnMenuItemClickListener(item -> castSelected());
        return true;
    }

    /**
     * Serves the first checked finished download and opens the TV list to cast its address, on
     * this device's network address; nothing opens when the server cannot start.
     */
    private boolean castSelected() {
        if (doneBinder.getSelectedItems().isEmpty()) {
            return false;
        }
        String key = doneBinder.getSelectedItems().get(0).getInfo().getUrl();
        String address = onNetwork(server.resolvePath(DownloadManager.getInstance().getPath(key)));
        if (!serving && !server.startServer()) {
            return false;
        }
        serving = true;
        startActivity(new Intent(this, DlnaCastActivity.class).putExtra(DlnaCastActivity.EXTRA_URL, address));
        return true;
    }

    /**
     * The address with its host replaced by the first IPv4 address of a network interface that is
     * up and not loopback; as given when there is none.
     */
    private static String onNetwork(String address) {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!network.isUp() || network.isLoopback()) {
                    continue;
                }
                for (InetAddress ip : Collections.list(network.getInetAddresses())) {
                    if (ip instanceof Inet4Address) {
                        Uri uri = Uri.parse(address);
                        return uri.buildUpon().encodedAuthority(ip.getHostAddress() + ":" + uri.getPort()).build().toString();
                    }
                }
            }
        } catch (SocketException e) {
            // no interfaces to read: the address stays as given
        }
        return address;
    }

    @Override
    protected void onDestroy() {
        server.stopServer();
        unregisterReceiver(changeReceiver);
        super.onDestroy();
    }
}
