/*
 * Sends a browse result from a Proxy to a Stub in the same process and checks what onResult
 * received. The anonymous Stub stores the status and each entry in fields that the test reads
 * afterwards.
 */
package com.hpplay.sdk.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A browse result crosses a Binder through the Proxy's Parcel and comes out whole. */
@RunWith(RobolectricTestRunner.class)
public class BrowseCallbackTest {
    private int status;
    private final List<String> names = new ArrayList<>();

    @Test
    public void browseResultRoundTripsThroughAParcel() throws Exception {
        BrowseCallback.Stub receiver = new BrowseCallback.Stub() {
            @Override
            public void onResult(int statusCode, List<LelinkServiceInfo> list) {
                status = statusCode;
                for (LelinkServiceInfo info : list) {
                    names.add(info.getUid() + "/" + info.getName());
                }
            }
        };
        // For a local stub, asInterface returns the object itself with no proxy around it.
        assertSame(receiver, BrowseCallback.Stub.asInterface(receiver));
        // Wrapping the stub in a Proxy sends the call through a Parcel and transact instead of
        // calling it directly.
        BrowseCallback remote = new BrowseCallback.Stub.Proxy(receiver);
        remote.onResult(1, List.of(new LelinkServiceInfo("a", "Hall TV"), new LelinkServiceInfo("b", "Den TV")));

        // The fields are already set when the proxy call returns; both entries arrive in order
        // with uid and name intact.
        assertEquals(1, status);
        assertEquals(List.of("a/Hall TV", "b/Den TV"), names);
        assertTrue(receiver.isBinderAlive());
    }
}
