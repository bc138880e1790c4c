/*
 * Buffers log strings in two in-memory queues and writes them to disk in batches through a
 * LogFileWriter, normally as one shared instance from getInstance. postPrimary and postSecondary
 * post Messages to a single HandlerThread, whose handler appends each string to the matching
 * queue. When the pending byte count would reach FLUSH_THRESHOLD_BYTES, that queue is flushed
 * first. The scheduler calls back for periodic flushes. initWithMode must run before a flush so
 * logDir is set for the lazily created file writer. exportLogs and stop flush both queues before
 * zipping or closing, and the synchronized methods share this object's lock.
 */
package com.hpplay.logwriter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 日志写入器
 */
public class LogWriter {
    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully built
     * writer.
     */
    public static volatile LogWriter instance = null;
    public Context context;

    /**
     * An append flushes its queue when the pending bytes plus the new entry would reach this
     * value, 102400.
     */
    public static final long FLUSH_THRESHOLD_BYTES = 100 * 1024L;

    /**
     * A flush stops taking entries once its batch passes this many chars, and writes the batch
     * only if it encodes to fewer bytes than this.
     */
    public static final long MAX_BATCH_BYTES = 200 * 1024L;

    public static final int MODE_NONE = 0;

    public static final int MODE_PRIMARY = 1;

    public static final int MODE_SECONDARY = 2;

    /**
     * Any mode value other than these four makes flushByMode do nothing.
     */
    public static final int MODE_BOTH = 100;

    /**
     * Set by initWithMode and cleared by stop. While it is true, later init calls are ignored.
     */
    public boolean started = false;

    public volatile ConcurrentLinkedQueue<String> primaryQueue = new ConcurrentLinkedQueue<>();
    /**
     * This counts the default-charset bytes of the strings appended since the last reset. It is
     * reset to 0 when an append triggers a flush or when the queues are cleared.
     */
    public volatile long primaryQueueBytes = 0;
    public volatile ConcurrentLinkedQueue<String> secondaryQueue = new ConcurrentLinkedQueue<>();
    public volatile long secondaryQueueBytes = 0;
    public String logDir;
    /**
     * flushByMode reads this field. The mode argument of initWithMode only decides whether the
     * scheduler starts.
     */
    public int mode = MODE_BOTH;
    public LogFileWriter fileWriter;
    // Flushes by mode every 10 s once started; setScheduler may replace it before init.
    public LogScheduler scheduler = new LogScheduler(this, 10 * 1000);
    // 从始至终只启动一个线程
    public HandlerThread workerThread;
    /**
     * Bound to workerThread's looper, so every append runs on that one thread, in the order the
     * messages were posted.
     */
    public Handler handler;
    public static final int MSG_PRIMARY = 1;
    public static final int MSG_SECONDARY = 11;

    public LogWriter() {
        // The thread starts at construction, so every LogWriter owns a live worker thread from
        // then on.
        workerThread = new HandlerThread(decodeString(0, 16, 8514));
        workerThread.start();
        handler = new Handler(workerThread.getLooper()) {
            // The handler keeps its own table and decoder, which shadow the outer class's inside
            // this anonymous class.
            private final short[] encodedChars = {
                    19717,
                    19741,
                    19741,
                    19713,
                    19724,
                    19732,
                    19776,
                    19719,
                    19724,
                    19739,
                    19724,
                    19799,
                    19745,
                    19770,
            };

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case MSG_PRIMARY:
                            // msg.obj is the posted content. A null content makes toString throw,
                            // and the catch below logs it.
                            appendPrimary(msg.obj.toString());
                            break;
                        case MSG_SECONDARY:
                            appendSecondary(msg.obj.toString());
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    ErrorLogger.log(decodeString(0, 14, 19821), e);
                }
            }

            private String decodeString(int start, int end, int key) {
                char[] result = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    result[i] = (char) (encodedChars[start + i] ^ key);
                }

                return new String(result);
            }
        };
    }

    public void postPrimary(final String content) {
        // Only this post path takes the writer's lock, so it can wait while a flush or stop holds
        // that lock.
        synchronized (LogWriter.this) {
            try {
                handler.sendMessage(handler.obtainMessage(MSG_PRIMARY, content));
            } catch (Exception e) {
                ErrorLogger.log(decodeString(88, 102, 2115), e);
            }
        }
    }

    public void postSecondary(final String content) {
        try {
            handler.sendMessage(handler.obtainMessage(MSG_SECONDARY, content));
        } catch (Exception e) {
            ErrorLogger.log(decodeString(102, 116, 2495), e);
        }
    }

    private synchronized void appendPrimary(String content) {
        try {
            int len = content.getBytes().length;
            // The queue is flushed before the new entry is added, so the new entry starts the next
            // count. For example, 99 KiB pending plus a 2 KiB entry reaches 101 KiB, which is at
            // least 100 KiB: the queue is flushed and the count becomes 2 KiB.
            if (primaryQueueBytes + len >= FLUSH_THRESHOLD_BYTES) {
                flushPrimary();
                primaryQueueBytes = 0;
            }
            primaryQueue.add(content);
            primaryQueueBytes += len;
        } catch (Exception e) {
            ErrorLogger.log(decodeString(30, 44, 5304), e);
        }
    }

    private synchronized void appendSecondary(String content) {
        try {
            int len = content.getBytes().length;
            if (secondaryQueueBytes + len >= FLUSH_THRESHOLD_BYTES) {
                flushSecondary();
                secondaryQueueBytes = 0;
            }
            secondaryQueue.add(content);
            secondaryQueueBytes += len;
        } catch (Exception e) {
            ErrorLogger.log(decodeString(44, 58, 9328), e);
        }
    }

    private synchronized void flushPrimary() {
        // Entries are taken in queue order, and each is removed as soon as it is appended with a
        // one-char terminator. Once the builder passes MAX_BATCH_BYTES chars the loop stops, and
        // later entries stay queued.
        String tag = decodeString(58, 72, 9544);
        try {
            StringBuilder sb = new StringBuilder();
            Iterator<String> it = primaryQueue.iterator();
            while (it.hasNext()) {
                sb.append(it.next()).append(decodeString(72, 73, 2494));
                try {
                    it.remove();
                } catch (Exception e) {
                    ErrorLogger.log(tag, e);
                }
                if (sb.length() > MAX_BATCH_BYTES) {
                    break;
                }
            }
            // The file writer is created on first use with the current logDir. After stop sets it
            // to null, the next flush builds a new one.
            if (fileWriter == null) {
                fileWriter = new LogFileWriter();
                fileWriter.setDirectory(logDir);
            }
            byte[] bytes = sb.toString().getBytes();
            // An empty queue still writes an empty array. A batch of MAX_BATCH_BYTES bytes or more
            // is not written, and its entries have already been removed from the queue.
            if (bytes.length < MAX_BATCH_BYTES) {
                fileWriter.writePrimary(bytes);
            }
        } catch (Exception e) {
            ErrorLogger.log(tag, e);
        }
    }

    private synchronized void flushSecondary() {
        // Same steps as flushPrimary, applied to secondaryQueue and sent to writeSecondary.
        String tag = decodeString(73, 87, 4989);
        try {
            StringBuilder sb = new StringBuilder();
            Iterator<String> it = secondaryQueue.iterator();
            while (it.hasNext()) {
                sb.append(it.next()).append(decodeString(87, 88, 4221));
                try {
                    it.remove();
                } catch (Exception e) {
                    ErrorLogger.log(tag, e);
                }
                if (sb.length() > MAX_BATCH_BYTES) {
                    break;
                }
            }
            if (fileWriter == null) {
                fileWriter = new LogFileWriter();
                fileWriter.setDirectory(logDir);
            }
            byte[] bytes = sb.toString().getBytes();
            if (bytes.length < MAX_BATCH_BYTES) {
                fileWriter.writeSecondary(bytes);
            }
        } catch (Exception e) {
            ErrorLogger.log(tag, e);
        }
    }

    public synchronized void exportLogs(String outZip) {
        // Both queues are flushed first, so pending entries are on disk before logDir is zipped.
        // Any zip error is dropped inside zipFileTo.
        flushPrimary();
        flushSecondary();
        LogFileUtils.zipFileKeepingFolder(logDir, outZip);
    }

    /**
     * Double-checked locking: the unsynchronized read keeps later calls lock-free, and the second
     * check inside the lock stops two threads from both creating an instance.
     */
    public static LogWriter getInstance() {
        if (instance == null) {
            synchronized (LogWriter.class) {
                if (instance == null) {
                    instance = new LogWriter();
                }
            }
        }
        return instance;
    }

    /**
     * This method takes no lock itself, but each flush it calls is synchronized. MODE_NONE flushes
     * nothing.
     */
    public void flushByMode() {
        switch (mode) {
            case MODE_PRIMARY:
                flushPrimary();
                break;
            case MODE_SECONDARY:
                flushSecondary();
                break;
            case MODE_BOTH:
                flushPrimary();
                flushSecondary();
                break;
            default:
        }
    }

    public synchronized void stop() {
        // The scheduler is stopped before the final flush so no periodic flush runs alongside it.
        // The writer is then closed and set to null.
        started = false;
        if (scheduler != null) {
            scheduler.stop();
        }
        clearQueues(true);
        if (fileWriter != null) {
            fileWriter.close();
            fileWriter = null;
        }
    }

    /**
     * The replacement only takes effect if it is set before initWithMode, which is where the
     * scheduler is started. Passing null turns off periodic flushing.
     */
    public void setScheduler(LogScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void init(Context context, String logDir) {
        initWithMode(context, logDir, MODE_BOTH);
    }

    public void initWithMode(Context context, String logDir, int mode) {
        // Returns without any change if already started, if context is null, or if logDir is null
        // or empty.
        if (started) {
            return;
        }
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(logDir)) {
            return;
        }
        this.context = context;
        this.logDir = logDir;

        // Queues are cleared without flushing, so anything appended before init is dropped.
        clearQueues(false);

        started = true;

        // For example, MODE_PRIMARY starts no scheduler, so the primary queue is written only when
        // the threshold is hit or on export or stop.
        if (mode == MODE_SECONDARY || mode == MODE_BOTH) {
            if (scheduler != null) {
                scheduler.start();
            }
        }
    }

    public String getLogDir() {
        return logDir;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * With flush true, the pending entries are written before both queues and their counts are
     * reset to empty.
     */
    private synchronized void clearQueues(boolean flush) {
        try {
            if (flush) {
                flushPrimary();
                flushSecondary();
            }
            primaryQueue.clear();
            primaryQueueBytes = 0;
            secondaryQueue.clear();
            secondaryQueueBytes = 0;
        } catch (Exception e) {
            ErrorLogger.log(decodeString(16, 30, 4559), e);
        }
    }

    /**
     * The outer decodeString reads slices 0 through 130 of this table, with TAG using the last 14
     * entries.
     */
    private static short[] encodedChars = new short[]{
            8494,
            8493,
            8485,
            8546,
            8501,
            8496,
            8491,
            8502,
            8487,
            8546,
            8502,
            8490,
            8496,
            8487,
            8483,
            8486,
            4519,
            4543,
            4543,
            4515,
            4526,
            4534,
            4578,
            4517,
            4526,
            4537,
            4526,
            4597,
            4483,
            4504,
            5328,
            5320,
            5320,
            5332,
            5337,
            5313,
            5269,
            5330,
            5337,
            5326,
            5337,
            5250,
            5364,
            5359,
            9240,
            9216,
            9216,
            9244,
            9233,
            9225,
            9309,
            9242,
            9233,
            9222,
            9233,
            9290,
            9276,
            9255,
            9504,
            9528,
            9528,
            9508,
            9513,
            9521,
            9573,
            9506,
            9513,
            9534,
            9513,
            9586,
            9476,
            9503,
            2484,
            4885,
            4877,
            4877,
            4881,
            4892,
            4868,
            4944,
            4887,
            4892,
            4875,
            4892,
            4935,
            4913,
            4906,
            4215,
            2091,
            2099,
            2099,
            2095,
            2082,
            2106,
            2158,
            2089,
            2082,
            2101,
            2082,
            2169,
            2063,
            2068,
            2519,
            2511,
            2511,
            2515,
            2526,
            2502,
            2450,
            2517,
            2526,
            2505,
            2526,
            2437,
            2547,
            2536,
            4793,
            4769,
            4769,
            4797,
            4784,
            4776,
            4860,
            4795,
            4784,
            4775,
            4784,
            4843,
            4765,
            4742,
    };

    /**
     * Decoded once, when the class loads.
     */
    public static String TAG = decodeString(116, 130, 4817);

    /**
     * XORs each table entry in [start, end) with key to form one char.
     */
    private static String decodeString(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encodedChars[start + i] ^ key);
        }

        return new String(result);
    }
}
