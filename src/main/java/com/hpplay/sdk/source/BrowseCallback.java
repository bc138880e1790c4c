/*
 * Carries a browse result, made of an integer status code and a list of LelinkServiceInfo, across
 * a Binder boundary. Stub receives incoming transactions, unpacks the code and the list, and hands
 * them to its own onResult. Proxy does the reverse for a remote binder, packing both values and
 * sending them with transact. asInterface decides which side a caller gets. Each interface
 * descriptor is rebuilt at runtime by XOR-decoding a slice of a short table.
 */
package com.hpplay.sdk.source;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public interface BrowseCallback extends IInterface {
    /**
     * Declares RemoteException because a Proxy call crosses processes and can fail in transit.
     */
    void onResult(int statusCode, List<LelinkServiceInfo> list) throws RemoteException;

    public static abstract class Stub extends Binder implements BrowseCallback {
        /**
         * Proxy.onResult sends this code and onTransact matches on it, so the two must stay equal.
         */
        public static final int TRANSACTION_onResult = 1;
        /**
         * Holds several encoded strings back to back. Each one is read by its start, end and key,
         * so editing the table shifts every later slice.
         */
        private static short[] s = new short[]{4697, 4693, 4695, 4628, 4690, 4682, 4682, 4694, 4699, 4675, 4628, 4681, 4702, 4689,
                4628, 4681, 4693, 4687, 4680, 4697, 4703, 4628, 4731, 4723, 4728, 4680, 4693, 4685, 4681, 4703, 4712,
                4703, 4681, 4687, 4694, 4686, 4726, 4691, 4681, 4686, 4703, 4692, 4703, 4680, 2747, 2743, 2741, 2806,
                2736, 2728, 2728, 2740, 2745, 2721, 2806, 2731, 2748, 2739, 2806, 2731, 2743, 2733, 2730, 2747, 2749,
                2806, 2713, 2705, 2714, 2730, 2743, 2735, 2731, 2749, 2698, 2749, 2731, 2733, 2740, 2732, 2708, 2737,
                2731, 2732, 2749, 2742, 2749, 2730, -11090, -11102, -11104, -11037, -11099, -11075, -11075, -11103,
                -11092, -11084, -11037, -11074, -11095, -11098, -11037, -11074, -11102, -11080, -11073, -11090, -11096,
                -11037, -11124, -11132, -11121, -11073, -11102, -11078, -11074, -11096, -11105, -11096, -11074, -11080,
                -11103, -11079, -11135, -11100, -11074, -11079, -11096, -11101, -11096, -11073, -25167, -25155, -25153,
                -25092, -25158, -25182, -25182, -25154, -25165, -25173, -25092, -25183, -25162, -25159, -25092, -25183,
                -25155, -25177, -25184, -25167, -25161, -25092, -25197, -25189, -25200, -25184, -25155, -25179, -25183,
                -25161, -25216, -25161, -25183, -25177, -25154, -25178, -25186, -25157, -25183, -25178, -25161, -25156,
                -25161, -25184};
        /**
         * Computed once at class initialisation from the 44 entries 132 to 175. The field is
         * public and not final.
         */
        public static String DESCRIPTOR = decodeText(132, 176, -25134);

        // XOR-decodes the slice [start, end) of s with the given key
        private static String decodeText(int start, int end, int xor) {
            // The result length is end minus start, so decodeText(0, 44, 4666) yields 44 chars.
            // The cast keeps the low 16 bits of each XOR, which lets negative entries paired with
            // negative keys decode too.
            char[] c = new char[(end - start)];
            for (int i = 0; i < end - start; i++) {
                c[i] = (char) (s[start + i] ^ xor);
            }
            return new String(c);
        }

        public Stub() {
            // Registers this object under a descriptor so that queryLocalInterface can return it
            // directly to callers in the same process.
            attachInterface(this, decodeText(0, 44, 4666));
        }

        public static BrowseCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder lives in this process and the object can be used
            // without marshalling.
            IInterface iin = obj.queryLocalInterface(decodeText(44, 88, 2776));
            if (iin == null || !(iin instanceof BrowseCallback)) {
                // Any other binder, whether remote or exposing a different interface, is wrapped
                // so calls go through transact.
                return new Proxy(obj);
            }
            return (BrowseCallback) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decodeText(88, 132, -11059);
            switch (code) {
                case TRANSACTION_onResult:
                    // Rejects the call unless the data starts with the token written by
                    // Proxy.writeInterfaceToken.
                    data.enforceInterface(descriptor);
                    // Reads in the order Proxy writes, int first and then the typed list. A list
                    // written as null comes back as null.
                    onResult(data.readInt(), data.createTypedArrayList(LelinkServiceInfo.CREATOR));
                    // Writes the success marker that the caller's readException consumes.
                    reply.writeNoException();
                    return true;
                // Descriptor queries are answered without an interface check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Unrecognised codes fall back to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements BrowseCallback {
            private static short[] s = new short[]{6336, 6348, 6350, 6285, 6347, 6355, 6355, 6351, 6338, 6362, 6285, 6352, 6343,
                    6344, 6285, 6352, 6348, 6358, 6353, 6336, 6342, 6285, 6370, 6378, 6369, 6353, 6348, 6356, 6352,
                    6342, 6385, 6342, 6352, 6358, 6351, 6359, 6383, 6346, 6352, 6359, 6342, 6349, 6342, 6353, -29574,
                    -29578, -29580, -29641, -29583, -29591, -29591, -29579, -29576, -29600, -29641, -29590, -29571,
                    -29582, -29641, -29590, -29578, -29588, -29589, -29574, -29572, -29641, -29608, -29616, -29605,
                    -29589, -29578, -29586, -29590, -29572, -29621, -29572, -29590, -29588, -29579, -29587, -29611,
                    -29584, -29590, -29587, -29572, -29577, -29572, -29589};
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not the proxy, so asInterface on it resolves
                // to the real endpoint.
                return this.mRemote;
            }

            public String getDescriptor() {
                return decodeText(0, 44, 6307);
            }

            // XOR-decodes the slice [start, end) of s with the given key
            private static String decodeText(int start, int end, int xor) {
                char[] c = new char[(end - start)];
                for (int i = 0; i < end - start; i++) {
                    c[i] = (char) (s[start + i] ^ xor);
                }
                return new String(c);
            }

            @Override
            public void onResult(int statusCode, List<LelinkServiceInfo> list) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeText(44, 88, -29671));
                    _data.writeInt(statusCode);
                    _data.writeTypedList(list);
                    // Flags 0 make this a blocking call that waits for the remote reply.
                    this.mRemote.transact(TRANSACTION_onResult, _data, _reply, 0);
                    // Rethrows on this side any exception the remote onTransact recorded in the
                    // reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
