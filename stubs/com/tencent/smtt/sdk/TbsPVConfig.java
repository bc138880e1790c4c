package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the X5 SDK's TbsPVConfig: the settings the report server answers. putData collects
 * them and commit replaces the stored ones, the "tbs_pv_config" preferences, with them.
 */
public class TbsPVConfig {
    private static TbsPVConfig instance;
    private final SharedPreferences preferences;
    private final Map<String, String> data = new HashMap<>();

    private TbsPVConfig(Context context) {
        preferences = context.getSharedPreferences("tbs_pv_config", Context.MODE_PRIVATE);
    }

    public static synchronized TbsPVConfig getInstance(Context context) {
        if (instance == null) {
            instance = new TbsPVConfig(context);
        }
        return instance;
    }

    public static synchronized void releaseInstance() {
        instance = null;
    }

    public void clear() {
        data.clear();
    }

    public void putData(String key, String value) {
        data.put(key, value);
    }

    public void commit() {
        SharedPreferences.Editor editor = preferences.edit().clear();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}
