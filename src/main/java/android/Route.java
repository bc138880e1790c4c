/*
 * An immutable value naming one connection target: an okhttp Address, a Proxy and a socket
 * address. The constructor rejects null for any of the three with a NullPointerException carrying
 * a decoded message, so equals, hashCode and toString use the fields without null checks.
 */
package android;

import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Address;

public final class Route {

    private static short[] encryptedStrings = {9247, 9240, 9235, 9218, 9253, 9241, 9237, 9245, 9235, 9218, 9271, 9234, 9234, 9220,
            9235, 9221, 9221, 9302, 9291, 9291, 9302, 9240, 9219, 9242, 9242, 5839, 5837, 5840, 5831, 5830, 5791, 5762,
            5762, 5791, 5841, 5834, 5843, 5843, 6201, 6204, 6204, 6186, 6205, 6187, 6187, 6264, 6245, 6245, 6264, 6198,
            6189, 6196, 6196, 23267, 23262, 23236, 23237, 23252, 23242, 20915};

    private static String decryptString(final int start, final int end, final int t) {
        char[] chars = new char[end-start];
        for(int i=0; i<end-start; i++) {
            chars[i] = (char)(encryptedStrings[start+i] ^ t);
        }
        return new String(chars);
    }

    public final Address address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    public Route(final Address address, final Proxy proxy, final InetSocketAddress socketAddress) {
        // The checks run in the order address, proxy, socketAddress, so when several are null the
        // exception names the address first.
        if (address == null) {
            throw new NullPointerException(decryptString(38,53,6232));
        }
        if (proxy == null) {
            throw new NullPointerException(decryptString(25,38,5823));
        }
        if (socketAddress == null) {
            throw new NullPointerException(decryptString(0,25,9334));
        }
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    @Override
    public boolean equals(final Object o) {
        // Two Routes are equal only when all three fields are equal. Any non-Route, including
        // null, gives false.
        boolean b;
        if (o instanceof Route) {
            final Route route = (Route)o;
            b = (this.address.equals(route.address) && this.proxy.equals(route.proxy) && this.socketAddress.equals(route.socketAddress));
        }
        else {
            b = false;
        }
        return b;
    }

    @Override
    public int hashCode() {
        // Starts from 17 and folds in address, proxy and socketAddress with multiplier 31, so
        // routes that are equal under equals get equal hash codes.
        return ((17 * 31 + this.address.hashCode()) * 31 + this.proxy.hashCode()) * 31 + this.socketAddress.hashCode();
    }

    @Override
    public String toString() {
        // Only the socket address appears in the text, placed between a decoded prefix and a
        // one-character decoded suffix.
        return StringBuilders.newBuilder(decryptString(53,59,0x5AB1)).append(this.socketAddress).append(decryptString(59,60,20942)).toString();
    }
}
