package com.hpplay.logwriter;

/**
 * Periodic flush of a LogWriter: runs flushByMode on the writer's own thread every period.
 */
public class LogScheduler implements Runnable {
    public final LogWriter writer;
    public final long periodMillis;

    public LogScheduler(LogWriter writer, long periodMillis) {
        this.writer = writer;
        this.periodMillis = periodMillis;
    }

    public void start() {
        writer.handler.removeCallbacks(this);
        writer.handler.postDelayed(this, periodMillis);
    }

    public void stop() {
        writer.handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        writer.flushByMode();
        writer.handler.postDelayed(this, periodMillis);
    }
}
