/*
 * Stand-in for the Lelink casting SDK's playback callback (proprietary, not served): the callbacks
 * the stand-in makes. Positions and durations are in seconds.
 */
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onLoading();

    void onStart();

    void onStop();

    void onCompletion();

    void onError(int what, int extra);

    void onPositionUpdate(long duration, long position);
}
