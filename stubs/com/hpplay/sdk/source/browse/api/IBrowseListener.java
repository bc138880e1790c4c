/*
 * Stand-in for the Lelink casting SDK's browse callback (proprietary, not served). See
 * LelinkSourceSDK for the events it reports.
 */
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int event, List<LelinkServiceInfo> list);
}
