/*
 * Stand-in for the Lelink (HPPlay) casting SDK's entry point. The SDK is proprietary and not
 * served, and the TVs it casts to are devices. This one's TVs are those of a data file: the file
 * named by the system property "lelink.tvs", stubs/lelink-tvs.json when unset; each TV has a uid, a
 * name and whether it accepts a connection. The file is read at each browse and connect, so it says
 * which TVs are on the network at that moment. The stand-in answers from its state and the calls
 * made: browse lists the file's TVs; connect links one TV (a TV that is gone or does not accept
 * fails; linking another TV drops the one before, and its playback); play on the linked TV reads
 * the media's HLS playlist for its duration, then reports the position as the clock runs, until
 * the end or stop. Callbacks come on the main thread, after the call that caused them.
 * Codes it reports: browse 1 (TVs found) and 2 (browse stopped); connect extra 1 (a Lelink link);
 * disconnect 212000 (link dropped) and 212010 (connection failed), extra 0; play error 210000 with
 * extra 1 (no TV linked) or 2 (media unreadable).
 */
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LelinkSourceSDK {
    public static final String TVS = "lelink.tvs";
    public static final int MEDIA_TYPE_VIDEO = 102;
    private static final int BROWSE_FOUND = 1, BROWSE_STOPPED = 2, LINK_LELINK = 1;
    private static final int DISCONNECTED = 212000, CONNECT_FAILED = 212010;
    private static final int PLAY_ERROR = 210000, NOT_LINKED = 1, UNREADABLE = 2;
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    private final List<LelinkServiceInfo> found = new ArrayList<>();
    private LelinkServiceInfo linked;
    private int plays;
    private int playing;
    private long startedAt;
    private long duration;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void bindSdk(Context context, String appId, String appSecret, IBindSdkListener listener) {
        boolean bound = appId != null && !appId.isEmpty() && appSecret != null && !appSecret.isEmpty();
        post(() -> listener.onBindCallback(bound), 0);
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
    }

    public void startBrowse() {
        Map<LelinkServiceInfo, Boolean> tvs = readTvs();
        post(() -> {
            found.clear();
            found.addAll(tvs.keySet());
            browseListener.onBrowse(BROWSE_FOUND, new ArrayList<>(found));
        }, 0);
    }

    public void stopBrowse() {
        post(() -> browseListener.onBrowse(BROWSE_STOPPED, new ArrayList<>(found)), 0);
    }

    public void connect(LelinkServiceInfo info) {
        Boolean accepts = null;
        for (Map.Entry<LelinkServiceInfo, Boolean> tv : readTvs().entrySet()) {
            if (tv.getKey().getUid().equals(info.getUid())) {
                accepts = tv.getValue();
            }
        }
        boolean fails = accepts == null || !accepts;
        post(() -> {
            if (fails) {
                connectListener.onDisconnect(info, CONNECT_FAILED, 0);
                return;
            }
            if (linked != null && !linked.getUid().equals(info.getUid())) {
                LelinkServiceInfo left = linked;
                stopPlay();
                connectListener.onDisconnect(left, DISCONNECTED, 0);
            }
            linked = info;
            connectListener.onConnect(info, LINK_LELINK);
        }, 0);
    }

    public void startPlayMedia(String url, int mediaType, boolean isLocalFile) {
        int play = ++plays;
        playing = play;
        if (linked == null) {
            playing = 0;
            post(() -> playListener.onError(PLAY_ERROR, NOT_LINKED), 0);
            return;
        }
        post(() -> playListener.onLoading(), 0);
        new Thread(() -> {
            long length = readDuration(url);
            post(() -> {
                if (playing != play) {
                    return;
                }
                if (length < 0) {
                    playing = 0;
                    playListener.onError(PLAY_ERROR, UNREADABLE);
                    return;
                }
                duration = length;
                startedAt = SystemClock.uptimeMillis();
                playListener.onStart();
                report(play);
            }, 0);
        }).start();
    }

    public void stopPlay() {
        if (playing != 0) {
            playing = 0;
            post(() -> playListener.onStop(), 0);
        }
    }

    private void report(int play) {
        if (playing != play) {
            return;
        }
        long position = Math.min(duration, (SystemClock.uptimeMillis() - startedAt) / 1000);
        playListener.onPositionUpdate(duration, position);
        if (position < duration) {
            post(() -> report(play), 1000);
        } else {
            playing = 0;
            playListener.onCompletion();
        }
    }

    private static void post(Runnable callback, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, delayMillis);
    }

    /** The TVs of the data file, each with whether it accepts a connection. */
    private static Map<LelinkServiceInfo, Boolean> readTvs() {
        Map<LelinkServiceInfo, Boolean> tvs = new LinkedHashMap<>();
        try (Reader reader = new FileReader(System.getProperty(TVS, "stubs/lelink-tvs.json"))) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject tv = element.getAsJsonObject();
                tvs.put(new LelinkServiceInfo(tv.get("uid").getAsString(), tv.get("name").getAsString()),
                        tv.get("accepts").getAsBoolean());
            }
        } catch (IOException e) {
            return tvs;
        }
        return tvs;
    }

    /** Seconds of an HLS playlist (through the first variant of a master playlist), -1 if unreadable. */
    private static long readDuration(String url) {
        double seconds = 0;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8, line.indexOf(',')));
                } else if (line.endsWith(".m3u8") && !line.startsWith("#")) {
                    return readDuration(new URL(new URL(url), line).toString());
                }
            }
        } catch (IOException | RuntimeException e) {
            return -1;
        }
        return seconds > 0 ? Math.round(seconds) : -1;
    }
}
