/*
 * Starts a NetServer subclass through ServerLauncher on a background thread, with standard input
 * replaced by a pipe. It checks that a GET is answered with its method and path, and that closing
 * the pipe ends the launcher and frees the port. The port is a static field because the launcher
 * is given only the class, and PathServer's no-argument constructor reads it from there.
 */
package com.hpplay.net.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.hpplay.net.core.base.NetServer;

import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** ServerLauncher runs a NetServer whose requests TaskRunner runs, until its input ends. */
public class ServerLauncherTest {

    /**
     * Set before launch and read by PathServer's constructor.
     */
    static int port;

    public static class PathServer extends NetServer {
        public PathServer() {
            super(port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            // Echoes method and URI so the test sees what the server parsed.
            return newFixedLengthResponse(session.getMethod() + " " + session.getUri());
        }
    }

    @Test(timeout = 20000)
    public void launchedServerAnswersGetAndStopsWhenInputEnds() throws Exception {
        // Binding port 0 gets a free port from the OS, and closing the socket releases it for the
        // server.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        InputStream stdin = System.in;
        PipedOutputStream keys = new PipedOutputStream();
        // The launcher reads this pipe in place of the console; closing keys gives it end of
        // input.
        System.setIn(new PipedInputStream(keys));
        try {
            Thread launcher = new Thread(() -> ServerLauncher.launch(PathServer.class));
            launcher.start();
            String body = null;
            // Retries every 50 ms while the connection is refused, until the server is up; the
            // test timeout bounds the loop.
            while (body == null) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + "/videos/7").openConnection();
                    body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                } catch (ConnectException notYet) {
                    Thread.sleep(50);
                }
            }
            assertEquals("GET /videos/7", body);

            keys.close();
            launcher.join(10000);
            assertFalse(launcher.isAlive());
            // A refused connection shows the listening socket was closed, not just that the thread
            // ended.
            try (Socket socket = new Socket("localhost", port)) {
                fail("still listening after its input ended");
            } catch (ConnectException stopped) {
                // expected
            }
        } finally {
            // Restores the console input for later tests.
            System.setIn(stdin);
        }
    }
}
