package com.hpplay.net.core.base;

import java.io.InputStream;
import java.net.Socket;

import fi.iki.elonen.NanoHTTPD;

/**
 * One client connection of a NetServer: run reads and answers its requests until the connection
 * ends, close closes its socket.
 */
public class Worker extends NanoHTTPD.ClientHandler {

    public Worker(NanoHTTPD server, InputStream inputStream, Socket acceptSocket) {
        server.super(inputStream, acceptSocket);
    }
}
