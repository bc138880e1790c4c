/*
 * Stand-in for the Lelink casting SDK's bind callback (proprietary, not served). See LelinkSourceSDK.
 */
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
