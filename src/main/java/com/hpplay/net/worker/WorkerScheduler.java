package com.hpplay.net.worker;

import com.hpplay.net.core.base.Worker;

import fi.iki.elonen.NanoHTTPD;

/**
 * Runs a NetServer's workers: addWorker starts one, removeWorker drops one that has finished, and
 * closeAll closes every worker still running.
 */
public interface WorkerScheduler extends NanoHTTPD.AsyncRunner {

    void removeWorker(Worker worker);

    void addWorker(Worker worker);

    @Override
    default void closed(NanoHTTPD.ClientHandler clientHandler) {
        removeWorker((Worker) clientHandler);
    }

    @Override
    default void exec(NanoHTTPD.ClientHandler clientHandler) {
        addWorker((Worker) clientHandler);
    }
}
