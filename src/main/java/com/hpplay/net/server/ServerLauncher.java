/*
 * Runs a NetServer from the console. launch builds an instance of the given class with its
 * no-argument constructor and passes it to runUntilKeyPress, which starts it, waits for one byte
 * of standard input and then stops it. The console and log messages are stored as masked numbers
 * in the encoded array and rebuilt by decrypt.
 */
package com.hpplay.net.server;

import com.hpplay.net.core.base.NetServer;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ServerLauncher {

    public static final Logger logger = Logger.getLogger(ServerLauncher.class.getName());
    /**
     * Each message is a slice of this array with its own key, so each decrypt call must use the
     * start, end and key that belong together.
     */
    private static short[] encoded = {3380, 3352, 3330, 3355, 3347, 3353, 3408, 3331, 3415, 3332, 3331, 3350, 3333, 3331, 3415, 3332, 3346, 3333, 3329, 3346, 3333, 3405, 3453, 7253, 7267, 7284, 7280, 7267, 7284, 7206, 7285, 7282, 7271, 7284, 7282, 7267, 7266, 7210, 7206, 7246, 7279, 7282, 7206, 7235, 7272, 7282, 7267, 7284, 7206, 7282, 7273, 7206, 7285, 7282, 7273, 7286, 7208, 7180, 2454, 2464, 2487, 2483, 2464, 2487, 2533, 2486, 2481, 2474, 2485, 2485, 2464, 2465, 2539, 2511, 752, 732, 710, 735, 727, 659, 733, 732, 711, 659, 720, 705, 726, 722, 711, 726, 659, 704, 726, 705, 709, 726, 705};

    /**
     * Starts the server and blocks until one byte arrives on standard input, then
     * stops it. If start fails, the error is printed and the process exits with status -1.
     */
    public static void runUntilKeyPress(NetServer serverInstance) {
        try {
            serverInstance.start(NetServer.SOCKET_READ_TIMEOUT, false);
        } catch (IOException e) {
            System.err.println(decrypt(0, 23, 3447) + e);
            System.exit(-1);
        }
        System.out.println(decrypt(23, 58, 7174));
        try {
            // Any failure while reading is swallowed, so stop still runs.
            System.in.read();
        } catch (Throwable ignored) {
        }
        serverInstance.stop();
        System.out.println(decrypt(58, 74, 2501));
    }

    public static <T extends NetServer> void launch(Class<T> serverClass) {
        try {
            // Class.newInstance needs an accessible no-argument constructor; a failure there or
            // inside the server run is logged at SEVERE and not rethrown.
            T serverInstance = serverClass.newInstance();
            runUntilKeyPress(serverInstance);
        } catch (Exception ee) {
            logger.log(Level.SEVERE, decrypt(74, 97, 691), ee);
        }
    }

    /**
     * Builds end - start characters, each one the array element XORed with key and cast to char;
     * for example, decrypt(0, 23, k) reads elements 0 through 22.
     */
    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[i + start] ^ key);
        }
        return new String(chars);
    }
}
