package cn.dorrivio.vod;

import android.app.Application;
import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.tencent.mmkv.MMKV;

import app.download.AppEnvironment;
import app.playlist.PreferenceUtils;

/**
 * The application: keeps the running instance for the helpers that reach it statically and runs
 * the set-up the other classes rely on.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        Hawk.init(this).build();
        AppEnvironment.initialize(this);
        PreferenceUtils.init(this);
    }
}
