package com.hpplay.net.core.base;

import com.hpplay.net.worker.TaskRunner;

import java.io.InputStream;
import java.net.Socket;

import fi.iki.elonen.NanoHTTPD;

/**
 * The embedded HTTP server: NanoHTTPD listening on the given port, each client connection handled
 * by a Worker that a TaskRunner runs on its own thread. Subclasses answer requests in serve.
 */
public abstract class NetServer extends NanoHTTPD {

    public NetServer(int port) {
        super(port);
        setAsyncRunner(new TaskRunner());
    }

    @Override
    protected ClientHandler createClientHandler(Socket finalAccept, InputStream inputStream) {
        return new Worker(this, inputStream, finalAccept);
    }
}
