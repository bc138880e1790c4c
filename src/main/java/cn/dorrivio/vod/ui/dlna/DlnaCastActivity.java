/*
 * The activity fills several roles itself: ResourceCache owning the UPnP service's life, Callback
 * receiving every action result and event, and Endpoint handed to each factory call. initData
 * creates the service, chains registry to NetworkLogger to adapter, then searches for media
 * renderers. Picking a device replaces the FactoryProvider and subscription, then sends
 * set-address, get-volume and get-mute. Replies come back through onSuccess, which chains
 * set-address into play and each control into a position read. onDestroy ends the subscription
 * before shutting the service down.
 */
package cn.dorrivio.vod.ui.dlna;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.fourthline.cling.UpnpServiceImpl;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.message.header.DeviceTypeHeader;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.support.model.PositionInfo;

import app.device.list.AppConstants;
import app.device.list.DeviceListAdapter;
import app.device.list.DeviceSelectListener;
import app.logging.NetworkLogger;
import app.logging.ResourceCache;
import app.logging.model.Device;
import app.net.Endpoint;
import app.net.callback.Callback;
import app.net.callback.FactoryProvider;
import app.net.subscription.SubscriptionOptions;
import cn.dorrivio.vod.R;
import cn.dorrivio.vod.base.BaseActivity;

/**
 * Casts an address to a DLNA renderer. Lists the renderers found (NetworkLogger feeding
 * DeviceListAdapter; this screen is the ResourceCache that starts and clears the search). Picking
 * one subscribes to its transport events, sets the address given in EXTRA_URL on it and plays it;
 * play, pause, stop, seek, volume and mute then go through CallFactory and ValueFactory.
 */
public class DlnaCastActivity extends BaseActivity implements ResourceCache, Callback, Endpoint,
        DeviceListAdapter.OnItemCheckedListener, DeviceSelectListener {
    public static final String EXTRA_URL = "cast_url";
    public static final DeviceType MEDIA_RENDERER = new DeviceType("schemas-upnp-org", "MediaRenderer");
    /**
     * A position read at 65,000 ms makes the seek button aim at 75,000 ms.
     */
    private static final long SEEK_STEP_MS = 10000;
    /**
     * Volume moves in steps of 10 on the 0 to 100 scale that setVolume clamps to.
     */
    private static final int VOLUME_STEP = 10;

    private final NetworkLogger networkLogger = new NetworkLogger();
    private UpnpServiceImpl upnpService;
    private DeviceListAdapter adapter;
    /**
     * Null until onSelected; the buttons wired in initView dereference it, so they rely on a
     * device having been picked.
     */
    private FactoryProvider factories;
    private SubscriptionCallback subscription;
    /**
     * Stays 0 until the first PositionInfo arrives, so an early seek goes to 10,000 ms.
     */
    private long positionMs;
    private int volume;
    private TextView stateView;
    private TextView positionView;
    private TextView volumeView;
    private TextView messageView;
    private CheckBox muteBox;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_dlna_cast;
    }

    @Override
    public void initView() {
        adapter = new DeviceListAdapter(this, this);
        RecyclerView list = findViewById(R.id.device_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        stateView = findViewById(R.id.cast_state);
        positionView = findViewById(R.id.cast_position);
        volumeView = findViewById(R.id.cast_volume);
        messageView = findViewById(R.id.cast_message);
        muteBox = findViewById(R.id.cast_mute);
        // Each click builds a fresh callback from the current factories, so after switching
        // devices commands go to the new renderer.
        findViewById(R.id.cast_play).setOnClickListener(v -> execute(factories.getCallFactory().createPlay(this)));
        findViewById(R.id.cast_pause).setOnClickListener(v -> execute(factories.getCallFactory().createPause(this)));
        findViewById(R.id.cast_stop).setOnClickListener(v -> execute(factories.getCallFactory().createStop(this)));
        findViewById(R.id.cast_seek).setOnClickListener(v ->
                execute(factories.getCallFactory().createSeek(this, positionMs + SEEK_STEP_MS)));
        findViewById(R.id.cast_volume_down).setOnClickListener(v -> setVolume(volume - VOLUME_STEP));
        findViewById(R.id.cast_volume_up).setOnClickListener(v -> setVolume(volume + VOLUME_STEP));
        muteBox.setOnClickListener(v -> execute(factories.getValueFactory().createSetMute(this, muteBox.isChecked())));
    }

    @Override
    public void initData() {
        initialize();
        // initialize must run first, since search uses the service it creates.
        search(MEDIA_RENDERER, ResourceCache.SEARCH_MX_SECONDS);
    }

    @Override
    public void initialize() {
        upnpService = new UpnpServiceImpl();
        // The adapter listens to NetworkLogger before the logger joins the registry, so devices
        // reported by the logger reach the adapter from the first one on.
        networkLogger.addListener(adapter);
        upnpService.getRegistry().addListener(networkLogger);
    }

    @Override
    public void search(DeviceType type, int mxSeconds) {
        upnpService.getControlPoint().search(new DeviceTypeHeader(type), mxSeconds);
    }

    @Override
    public void clear() {
        // Undoes initialize in reverse order, then shuts the service down.
        upnpService.getRegistry().removeListener(networkLogger);
        networkLogger.removeListener(adapter);
        upnpService.shutdown();
    }

    @Override
    public void onItemChecked(Device d, boolean isChecked) {
        // Unchecking does nothing; the last selected renderer stays in use.
        if (isChecked) onSelected(d);
    }

    @Override
    public void onSelected(Device d) {
        adapter.setSelectedItem(d);
        // The previous renderer's subscription ends before a new one starts, so events come from
        // one renderer at a time.
        if (subscription != null) subscription.end();
        factories = new FactoryProvider.DefaultFactoryProvider(d::getSnapshot);
        findViewById(R.id.cast_controls).setVisibility(View.VISIBLE);
        subscription = factories.getCallFactory().createSubscription(this,
                new SubscriptionOptions(AppConstants.SESSION_TIMEOUT_MS / 1000));
        upnpService.getControlPoint().execute(subscription);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Play is not sent here; it follows in onSuccess once the renderer has accepted the
        // address.
        execute(factories.getCallFactory().createSetAVTransportURI(this, url, metadata(url)));
        execute(factories.getValueFactory().createGetVolume(this));
        execute(factories.getValueFactory().createGetMute(this));
    }

    /** DIDL-Lite metadata of a video item at url, titled with its last path segment. */
    private static String metadata(String url) {
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"0\" parentID=\"-1\" restricted=\"1\"><dc:title>"
                + TextUtils.htmlEncode(String.valueOf(Uri.parse(url).getLastPathSegment()))
                + "</dc:title><upnp:class>object.item.videoItem</upnp:class>"
                + "<res protocolInfo=\"http-get:*:*:*\">" + TextUtils.htmlEncode(url) + "</res></item></DIDL-Lite>";
    }

    private void setVolume(int value) {
        // At volume 95 the up button sends 100; at 5 the down button sends 0.
        execute(factories.getValueFactory().createSetVolume(this, Math.max(0, Math.min(100, value))));
    }

    private void execute(ActionCallback callback) {
        upnpService.getControlPoint().execute(callback);
    }

    /**
     * Told apart by the values: a position read; a volume read or set; a mute read or set; the
     * address set (its address and metadata), which then plays; else a playback control, after
     * which the position is read.
     */
    @Override
    public void onSuccess(ActionInvocation request, Object... values) {
        Object value = values.length > 0 ? values[0] : null;
        if (value instanceof PositionInfo) {
            // Elapsed seconds times 1000 gives milliseconds: 0:01:05 is 65 s, stored as 65,000 ms.
            positionMs = ((PositionInfo) value).getTrackElapsedSeconds() * 1000;
            positionView.setText(((PositionInfo) value).getRelTime());
        } else if (value instanceof Integer) {
            volume = (Integer) value;
            volumeView.setText(getString(R.string.cast_volume, volume));
        } else if (value instanceof Boolean) {
            muteBox.setChecked((Boolean) value);
        } else if (value instanceof String) {
            execute(factories.getCallFactory().createPlay(this));
        } else {
            // A reply whose values are empty gives a null value and lands here; the PositionInfo
            // it brings back fills the first branch.
            execute(factories.getCallFactory().createGetPositionInfo(this));
        }
    }

    @Override
    public void onFailure(ActionInvocation request, UpnpResponse response, String message) {
        messageView.setText(message);
    }

    @Override
    public void onEvent(String name, String value) {
        // runOnUiThread moves the text change to the main thread; events with other names are
        // ignored.
        if (name.equals("TransportState")) runOnUiThread(() -> stateView.setText(value));
    }

    @Override
    protected void onDestroy() {
        // Ends the subscription while the service still runs; clear then shuts the service down.
        if (subscription != null) subscription.end();
        clear();
        super.onDestroy();
    }
}
