/*
 * Runs each added Worker on its own daemon thread and keeps the live workers in a synchronized
 * list so that closeAll can close them all; each thread name includes the running count held in
 * threadCount.
 */
package com.hpplay.net.worker;

import com.hpplay.net.core.base.Worker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskRunner implements WorkerScheduler {
    private static short[] encoded = {9473, 9518, 9505, 9504, 9479, 9531, 9531, 9535, 9515, 9583, 9501, 9514, 9534, 9530, 9514, 9532, 9531, 9583, 9503, 9533, 9504, 9516, 9514, 9532, 9532, 9504, 9533, 9583, 9575, 9580, 8970};

    public List<Worker> getWorkers() {
        return workers;
    }

    /**
     * The list is wrapped by Collections.synchronizedList, but iterating it still needs a copy or
     * an outside lock, which is why closeAll copies it.
     */
    public final List<Worker> workers = Collections.synchronizedList(new ArrayList<Worker>());
    public long threadCount;

    @Override
    public void closeAll() {
        // The loop runs over a copy, so removeWorker calls made during close change only the live
        // list and not the loop.
        for (Worker worker : new ArrayList<>(workers)) {
            worker.close();
        }
    }

    public Thread createThread(Worker worker) {
        Thread thread = new Thread(worker);
        // Daemon threads do not keep the JVM running once all non-daemon threads have ended.
        thread.setDaemon(true);
        thread.setName(decrypt(0, 30, 9551) + threadCount + decrypt(30, 31, 8995));
        return thread;
    }

    @Override
    public void removeWorker(Worker worker) {
        workers.remove(worker);
    }

    @Override
    public void addWorker(Worker worker) {
        // The counter goes up before createThread uses it, so the first worker's thread name
        // carries 1.
        threadCount++;
        workers.add(worker);
        createThread(worker).start();
    }

    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[i + start] ^ key);
        }
        return new String(chars);
    }
}
