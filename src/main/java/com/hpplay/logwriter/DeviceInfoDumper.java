/*
 * Collects a snapshot of device state and writes it as tag-value lines into a file under the given
 * directory. The snapshot covers available and total memory, one field from a per-process status
 * file, this process's CPU share, network throughput and build information. writeDeviceInfo drives
 * everything. getCpuUsage samples readTotalCpuTime and readProcessCpuTime twice around a pause,
 * and readNetworkSpeed samples traffic counters around a longer pause, so the whole dump blocks
 * its thread for several seconds. Every file path, tag and separator comes from decrypt.
 */
package com.hpplay.logwriter;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

/**
 * dump手机存储信息
 * cpu信息
 * 网速
 * 手机相关信息
 */
public class DeviceInfoDumper {
    private static short[] ENCODED_CHARS={5370,5368,5359,5362,5357,5362,5359,5346,2401,2427,2401,7371,7393,1908,1907,1894,1907,1906,1908,1833,1907,1919,1907,6879,6871,6879,6877,6848,6859,6893,6867,6852,6867,6875,6878,6893,6879,6871,6879,5855,5847,5855,5853,5824,5835,5869,5843,5826,5826,5869,5831,5825,5847,5869,5855,5847,5855,4679,4694,4694,4729,4691,4693,4675,4729,4677,4694,4691,4262,1110,1117,1100,1127,1099,1096,1117,1117,1116,3040,3055,3045,3059,3054,3048,3045,3038,3058,3045,3050,3038,3063,3044,3059,3058,3048,3054,3055,5327,5326,5341,5314,5320,5326,5364,5321,5337,5322,5317,5327,2984,2985,3002,2981,2991,2985,2963,2980,2989,3006,2984,3003,2989,3006,2985,1876,1884,1876,1878,1867,1856,1894,1869,1878,1869,1880,1877,1894,1876,1884,1876,2099,2081,2102,2085,2052,2085,2102,2089,2083,2085,2057,2094,2086,2095,2156,202,235,248,231,237,235,199,224,232,225,219,250,231,226,253,1016,935,933,952,948,1016,932,931,950,931,8886,3723,3721,3736,3768,3715,3736,3725,3712,3759,3740,3737,3768,3717,3713,3721,3776,5011,5042,5025,5054,5044,5042,5022,5049,5041,5048,4994,5027,5054,5051,5028,9905,9966,9964,9969,9981,9905,4368,4428,4427,4446,4427,9375,7764,7766,7751,7794,7747,7747,7792,7747,7750,7783,7770,7774,7766,7711,6215,6246,6261,6250,6240,6246,6218,6253,6245,6252,6230,6263,6250,6255,6256,9711,9648,9650,9647,9635,9711,7846,7930,7933,7912,7933,7932,7930,7568,7918,7823,7829,7902,7829,7934,7912,9914,9857,9918,9919,9919,4328,4330,4347,4302,4351,4351,4290,4330,4322,4320,4349,4342,4259,6594,6627,6640,6639,6629,6627,6607,6632,6624,6633,6611,6642,6639,6634,6645,6947,6973,6947,6947,8182,8185,8084,8136,2592,2601,2628,2584,8408,8441,8426,8437,8447,8441,8405,8434,8442,8435,8393,8424,8437,8432,8431,9004,9003,9022,9003,9002,9004,9073,9003,8999,9003};
    public static String DUMP_TAG = decrypt(319,334,8348);
    public static String DUMP_FILE_NAME = decrypt(334,344,9055);

    public static void writeDeviceInfo(String path, Context context) {
        // Deletes any earlier dump file first, so the append-mode stream opened below starts on an
        // empty file and each call leaves only the latest snapshot.
        File deviceInfo = new File(path, decrypt(13,23,1799));
        if (deviceInfo.exists()) {
            deviceInfo.delete();
            deviceInfo = new File(path, decrypt(13,23,1799));
        }
        try {
            FileOutputStream fos = new FileOutputStream(deviceInfo, true);
            StringBuilder sb = new StringBuilder();

            MemoryInfo memoryInfo = getMemoryInfo(context);
            sb.append(formatLine(decrypt(23,39,6834), "" + memoryInfo.availMem));
            sb.append(formatLine(decrypt(39,57,5810), readProcessStatus()));

            // getCpuUsage sleeps about 360 ms and readNetworkSpeed sleeps 3 s, so this method
            // returns no sooner than about 3.4 s after it starts.
            float cpu = getCpuUsage();
            String CPURatio = cpu + decrypt(68,69,4227);
            sb.append(formatLine(decrypt(57,68,4646), CPURatio));
            String networkSpeed = readNetworkSpeed();
            sb.append(formatLine(decrypt(69,78,1080), networkSpeed));
            sb.append(formatLine(decrypt(78,97,2945), android.os.Build.VERSION.SDK));
            sb.append(formatLine(decrypt(97,109,5291), android.os.Build.BRAND));
            sb.append(formatLine(decrypt(109,124,3020), android.os.Build.HARDWARE));
            // MemoryInfo.totalMem exists only from API level 16 (JELLY_BEAN), so older devices get
            // no total-memory line.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                sb.append(formatLine(decrypt(124,140,1849), "" + getMemoryInfo(context).totalMem));
            }
            fos.write(sb.toString().getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            String exceptionStr = decrypt(140,155,2112) + e;
            Log.i(decrypt(155,170,142), exceptionStr);
        }
    }

    /**
     * 读取CPU所有运行的时间（包括用户时间，系统时间，空闲时间，等待时间）
     *
     * @return 返回总的CPU运行时间
     */
    public static long readTotalCpuTime() {
        long totalCpuTime = 0;
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(
            new FileInputStream(decrypt(170,180,983))), 1000);
            String load = br.readLine();
            br.close();

            // Only the first line is parsed, and the result is the sum of tokens 2 to 8. Reading
            // idle and iowait from swapped positions makes no difference, since only the total is
            // returned. For example, tokens 2 to 8 of 100, 0, 50, 5, 800, 0 and 5 give 960.
            String[] toks = load.split(decrypt(180,181,8854));
            if (toks != null) {
                long user;
                long nice;
                long system;
                long idle;
                long iowait;
                long irq;
                long softirq;

                user = Long.parseLong(toks[2]);
                nice = Long.parseLong(toks[3]);
                system = Long.parseLong(toks[4]);
                idle = Long.parseLong(toks[6]);
                iowait = Long.parseLong(toks[5]);
                irq = Long.parseLong(toks[7]);
                softirq = Long.parseLong(toks[8]);

                totalCpuTime = user + nice + system + idle + iowait + irq + softirq;
            }
        } catch (Exception e) {
            // Any read or parse failure is logged and leaves the result at 0.
            String exceptionStr = decrypt(181,197,3820) + e;
            Log.i(decrypt(197,212,5079), exceptionStr);
        }
        return totalCpuTime;
    }

    /**
     * 读取应用程序的处理时间（包括utime、stime、cutime和cstime）
     *
     * @return 返回该进程的处理时间（utime + stime + cutime + cstime）
     */
    public static long readProcessCpuTime() {
        String[] toks = null;
        try {
            int pid = android.os.Process.myPid();
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    new FileInputStream(decrypt(212,218,9886) + pid + decrypt(218,223,4415))), 1000);
            String load = br.readLine();
            br.close();

            toks = load.split(decrypt(223,224,9407));
        } catch (Exception e) {
            String exceptionStr = decrypt(224,238,7731) + e;
            Log.i(decrypt(238,253,6147), exceptionStr);
        }
        // Parsing sits outside the try block. A failed read leaves toks null, and a short line
        // lacks these tokens; either way the exception reaches the caller. getCpuUsage does not
        // catch it, but writeDeviceInfo does.
        long utime = Long.parseLong(toks[13]);
        long stime = Long.parseLong(toks[14]);
        long cutime = Long.parseLong(toks[15]);
        long cstime = Long.parseLong(toks[16]);

        // Returns the sum of tokens 13 to 16 of the first line.
        return utime + stime + cutime + cstime;
    }

    public static String readProcessStatus() {
        String procStatus = null;
        try {
            int pid = android.os.Process.myPid();
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    new FileInputStream(decrypt(253,259,9664) + pid + decrypt(259,266,7817))), 1000);
            String line;
            while ((line = br.readLine()) != null) {
                // Each line has one decoded character removed and is split by a decoded separator.
                // The method returns the second piece of the first line whose first piece equals a
                // decoded key, or null if no line matches or the file can't be read.
                String[] lineInfo = line.replace(decrypt(266,267,7600), "").split(decrypt(267,274,7861));
                if (lineInfo[0].equals(decrypt(274,279,9964))) {
                    procStatus = lineInfo[1];
                    break;
                }
            }
            br.close();
        } catch (Exception e) {
            String exceptionStr = decrypt(279,292,4239) + e;
            Log.i(decrypt(292,307,6534), exceptionStr);
        }
        return procStatus;
    }

    /**
     * 读取网速，通过流量信息取得（收包流量 + 发包流量）
     *
     * @return 返回网速
     */
    public static String readNetworkSpeed() {
        // Measures combined received and sent bytes across a 3 s pause to get a rate in bytes per
        // second.
        long totalBeforeTime = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        long beginTime = System.currentTimeMillis();

        try {
            Thread.sleep(3000);
        } catch (Exception e) {

        }

        long endTime = System.currentTimeMillis();
        long totalAfterTime = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        // Elapsed milliseconds are divided by 1000 in long arithmetic, so anything from 3000 to
        // 3999 ms counts as 3 s. The byte difference is also divided as a long before it becomes a
        // float. For example, 6,291,456 bytes over 3,050 ms gives 2,097,152 per second.
        float result = (totalAfterTime - totalBeforeTime) / ((endTime - beginTime) / 1000);
        DecimalFormat df = new DecimalFormat(decrypt(307,311,6931));
        String str = null;
        // Rates of 1,048,576 or more are divided by 1,048,576 and take the first suffix; smaller
        // rates are divided by 1024 and take the second. The example rate of 2,097,152 is
        // formatted from 2.0.
        if (result >= 1048576) {
            str = df.format(result / 1048576) + decrypt(311,315,8123);
        } else {
            str = df.format(result / 1024) + decrypt(315,319,2667);
        }
        return str;
    }

    /**
     * Joins tag and value with a decoded separator and ends the pair with a decoded terminator, so
     * each call yields one entry of the dump.
     */
    public static String formatLine(String tag, String value) {
        return tag + decrypt(8,11,2369) + value + decrypt(11,13,7403);
    }

    /**
     * 获取系统内存信息
     *
     * @return 内存信息
     */
    public static MemoryInfo getMemoryInfo(Context context) {
        MemoryInfo memoryInfo = new MemoryInfo();
        // Fills a fresh MemoryInfo from the ActivityManager found under a decoded service name, so
        // each call takes a new reading.
        ActivityManager am = (ActivityManager) context.getSystemService(decrypt(0,8,5275));
        am.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public static float getCpuUsage() {
        float endProcessRunTime;
        float endTotalCpuTime;

        float beginProcessRunTime;
        float beginTotalCpuTime;
        // Computes the percentage of total CPU time this process used during a 360 ms window: 100
        // times the process delta divided by the total delta. If the process advanced 9 units
        // while the total advanced 360, the result is 2.5.
        beginTotalCpuTime = readTotalCpuTime();
        beginProcessRunTime = readProcessCpuTime();
        try {
            Thread.sleep(360);
        } catch (Exception e) {

        }
        endTotalCpuTime = readTotalCpuTime();
        endProcessRunTime = readProcessCpuTime();
        // This is float division. A zero total delta, as when both total readings fail and return
        // 0, yields NaN or Infinity instead of throwing.
        return 100 * (endProcessRunTime - beginProcessRunTime) / (endTotalCpuTime - beginTotalCpuTime);
    }
    private static String decrypt(int start,int end,int key){char[] decrypt = new char[end - start];for (int i = 0; i < end - start; i ++){decrypt[i] =(char) (ENCODED_CHARS[i+start] ^ key);}return new String(decrypt);}
}
