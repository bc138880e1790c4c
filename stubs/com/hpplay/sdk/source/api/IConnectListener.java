/*
 * Stand-in for the Lelink casting SDK's connection callback (proprietary, not served). See
 * LelinkSourceSDK for the codes it reports.
 */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    void onConnect(LelinkServiceInfo info, int extra);

    void onDisconnect(LelinkServiceInfo info, int what, int extra);
}
