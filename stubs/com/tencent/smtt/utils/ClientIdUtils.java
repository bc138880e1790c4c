package com.tencent.smtt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Stands in for the X5 SDK's client-id helper: an id made once per install, kept in preferences. */
public class ClientIdUtils {

    public static String getClientId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("tbs_client_id", Context.MODE_PRIVATE);
        String clientId = preferences.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            preferences.edit().putString("client_id", clientId).commit();
        }
        return clientId;
    }
}
