/*
 * Builds a JSON report about the host app, the device and the SDK core, encrypts it and sends it
 * from a background thread. The decrypted reply is then stored as key/value config. reportStatus
 * fills a ReportData.Record and picks its coreMode, then hands it to uploadReport. The worker
 * thread chooses between a stored token and key or the default key, calls buildReportData and
 * createReportData, and encrypts and writes the body. On HTTP 200 it passes the reply through
 * readResponse, readResponseBody, applyPvConfig, parsePvConfig and putPvEntry. Every text constant
 * comes from decodeString slicing encodedChars, and the static keyBytes is shared between the
 * static initializer and every upload thread.
 */
package com.tencent.smtt.sdk.launch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsCoreLoadStat;
import com.tencent.smtt.sdk.TbsDownloadConfig;
import com.tencent.smtt.sdk.TbsDownloadUpload;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsLogReport;
import com.tencent.smtt.sdk.TbsPVConfig;
import com.tencent.smtt.sdk.TbsShareManager;
import com.tencent.smtt.utils.ClientIdUtils;
import com.tencent.smtt.utils.DeviceInfoUtils;
import com.tencent.smtt.utils.Downloader;
import com.tencent.smtt.utils.IdEncoder;
import com.tencent.smtt.utils.TbsLog;
import com.tencent.smtt.utils.UrlConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.json.JSONObject;

/**
 * Each method is static; the only instance state lives in the anonymous worker thread that
 * uploadReport creates per call.
 */
public class ReportUploader {
    /**
     * Each constant is a fixed [start, end) slice of this table paired with a mask at its call
     * site, so inserting or removing entries shifts every later slice and breaks all decodeString
     * calls after that point.
     */
    private static short[] encodedChars = {7521, 7522, 7475, 7429, 7478, 7534, 7524, 7451, 10829, 10828, 10846, 10773, 10752, 440,
            419, 426, 454, 474, 9168, 6037, 6018, 6036, 6018, 6035, 538, 540, 539, 523, 7638, 7633, 7644, 7619, 7637,
            7034, 7021, 7010, 7035, 7020, 7033, 7014, 7035, 7037, 9443, 9456, 9420, 9420, 9416, 9453, 9420, 9425, 9428,
            9419, 9366, 9436, 9431, 9450, 9437, 9416, 9431, 9418, 9420, 9445, 9368, 9365, 9365, 9368, 9451, 9469, 9452,
            9447, 9451, 9469, 9462, 9468, 9450, 9469, 9449, 9453, 9469, 9451, 9452, 9447, 9465, 9462, 9468, 9447, 9453,
            9448, 9460, 9463, 9465, 9468, 9368, 9425, 9419, 9368, 9438, 9433, 9428, 9419, 9437, 4152, 4148, 4150, 4213,
            4143, 4158, 4149, 4152, 4158, 4149, 4143, 4213, 4150, 4148, 4153, 4146, 4151, 4158, 4138, 4138, 2383, 3261,
            3261, 3261, 3261, 3305, 3209, 3209, 3305, 3232, 3232, 3300, 3244, 3244, 3326, 3241, 3241, 3326, 3255, 3255,
            5880, 5874, 5867, 5780, 5775, 5767, 582, 586, 584, 523, 593, 576, 587, 582, 576, 587, 593, 523, 584, 584,
            523, 615, 592, 588, 585, 577, 620, 587, 579, 586, 523, 614, 617, 620, 608, 619, 625, 634, 627, 608, 631,
            630, 620, 618, 619, 3685, 3673, 3673, 3677, 3704, 3673, 3652, 3649, 3678, 2094, 2099, 2080, 2105, 4779,
            4778, 4777, 4771, 4782, 4795, 4778, 7092, 7094, 7079, 7041, 7094, 7072, 7075, 7100, 7101, 7072, 7094, 7061,
            7073, 7100, 7102, 7056, 7100, 7101, 7101, 7094, 7088, 7079, 7098, 7100, 7101, 7167, 7073, 7094, 7072, 7075,
            7100, 7101, 7072, 7094, 7150, 9573, 9527, 9517, 9483, 9517, 9531, 9484, 9485, 9503, 9571, 1475, 1535, 1535,
            1531, 1502, 1535, 1506, 1511, 1528, 6554, 6586, 5002, 519, 523, 521, 586, 528, 513, 522, 519, 513, 522, 528,
            586, 521, 521, 7395, 7412, 7419, 7394, 7413, 7392, 7423, 7394, 7396, 5907, 7199, 7182, 7182, 7184, 7199,
            7187, 7195, 1695, 1666, 1670, 1678, 801, 805, 817, 834, 2250, 2245, 6560, 6578, 6574, 6563, 2686, 2682,
            2674, 2686, 9042, 9046, 9032, 9042, 9722, 9718, 9716, 7974, 7968, 4612, 4616, 4629, 4610, 4627, 4638, 4631,
            4610, 7434, 7451, 7451, 7453, 7429, 4583, 4598, 4598, 4587, 4579, 4594, 4583, 4578, 4583, 4594, 4583, 2760,
            2779, 2764, 2765, 2775, 2769, 2768, 2753, 2781, 2769, 2778, 2779, 5525, 5510, 5507, 8600, 8596, 8598, 8661,
            8591, 8606, 8597, 8600, 8606, 8597, 8591, 8661, 8598, 8596, 8601, 8594, 8599, 8606, 8586, 8586, 2360, 2338,
            2348, 2341, 2346, 2367, 2366, 2361, 2350, 1159, 1163, 1161, 1226, 1168, 1153, 1162, 1159, 1153, 1162, 1168,
            1226, 1168, 1158, 1175, 156, 6963, 6961, 6956, 6967, 6956, 6944, 6956, 6959, 6972, 6965, 6950, 6961, 6960,
            6954, 6956, 6957, 8326, 8329, 8323, 8341, 8328, 8334, 8323, 8344, 8334, 8323, 4135, 4128, 4156, 4155, 4144,
            4140, 4128, 4157, 4138, 4153, 4138, 4157, 4156, 4134, 4128, 4129, 3041, 3040, 3046, 3050, 3056, 3061, 3049,
            3040, 3066, 3046, 3050, 3063, 3040, 3059, 3040, 3063, 3062, 3052, 3050, 3051, 7545, 7527, 7528, 7527, 7533,
            7521, 7520, 7520, 7531, 7533, 7546, 7531, 7530, 7546, 7527, 7523, 7531, 8128, 8140, 8145, 8134, 8156, 8134,
            8155, 8138, 8144, 8151, 225, 247, 230, 234, 240, 231, 231, 250, 231, 234, 246, 250, 241, 240, 3263, 3242,
            3242, 3259, 3248, 3242, 3255, 3249, 3248, 3268, 3294, 3250, 3217, 3231, 3226, 3294, 3227, 3212, 3212, 3217,
            3212, 3261, 3217, 3226, 3227, 3294, 3219, 3223, 3213, 3213, 3227, 3226, 3295, 3536, 3533, 3520, 3536, 3549,
            3540, 3521, 216, 197, 200, 4137, 4139, 4154, 4126, 4129, 4157, 4154, 4106, 4143, 4154, 4143, 4206, 4139,
            4150, 4141, 4139, 4158, 4154, 4135, 4129, 4128, 4207};
    /**
     * Filled by the static initializer and, if still null, again by each upload thread; the shown
     * code only tests it for null, and an upload stops when it stays null.
     */
    public static byte[] keyBytes;

    /**
     * Pure delegation, kept as the entry point the worker thread calls after a 200 response.
     */
    public static String readResponse(HttpURLConnection connection, String key, boolean useDefaultKey) {
        return readResponseBody(connection, key, useDefaultKey);
    }

    /**
     * Pure delegation; the worker thread calls this and treats a null result as a reason to send
     * nothing.
     */
    public static JSONObject buildReportData(ReportData.Record record, Context context) {
        return createReportData(record, context);
    }

    /**
     * Copies the record into a JSON object under decoded keys and adds fields that depend on the
     * package, third-party status and coreMode. The main body returns null on any exception, while
     * failures in the TID step are swallowed and the JSON built so far is still returned.
     */
    public static JSONObject createReportData(ReportData.Record record, Context context) {
        // firstPackage and the separator are decoded before the try because later branches compare
        // against them and the log tag is needed in the catch.
        String firstPackage = decodeString(263, 277, 612);
        String logTag = decodeString(277, 286, 7312);
        String separator = decodeString(286, 287, 5929);
        try {
            JSONObject jSONObject = new JSONObject();
            // The key slices are contiguous, from 287 to 360, each ending where the next begins;
            // for example 287..294 yields a seven-character key.
            jSONObject.put(decodeString(287, 294, 7262), record.packageName);
            jSONObject.put(decodeString(294, 298, 1739), record.reportTime);
            jSONObject.put(decodeString(298, 302, 880), record.clientId);
            jSONObject.put(decodeString(302, 304, 2182), record.eventDetail);
            jSONObject.put(decodeString(304, 308, 6631), record.eventInfo);
            jSONObject.put(decodeString(308, 312, 2615), record.deviceId);
            jSONObject.put(decodeString(312, 316, 8987), record.simId);
            jSONObject.put(decodeString(316, 319, 9655), record.hardwareId);
            jSONObject.put(decodeString(319, 321, 8054), record.code);
            jSONObject.put(decodeString(321, 329, 4679), record.coreMode);
            jSONObject.put(decodeString(329, 334, 7499), record.appVersion);
            jSONObject.put(decodeString(334, 345, 4518), record.extraInfo);
            jSONObject.put(decodeString(345, 357, 2718), record.deviceDescription);
            jSONObject.put(decodeString(357, 360, 5590), record.cpuDescription);
            String secondPackage = decodeString(360, 380, 8699);
            String statusKey = decodeString(380, 389, 2411);
            // selected packages report their download state instead of the signature
            if (firstPackage.equals(record.packageName) || secondPackage.equals(record.packageName)
                    || decodeString(389, 404, 1252).equals(record.packageName)) {
                // A fresh TbsDownloadUpload reads its stored info for this context before the
                // getters are read. Its four values are joined with the separator in the order
                // need-download code, start-download code, need-download return, local core
                // version, so values 1, 2, 3 and 45000 give "1", sep, "2", sep, "3", sep, "45000".
                TbsDownloadUpload tbsDownloadUpload = new TbsDownloadUpload(context);
                tbsDownloadUpload.readTbsDownloadInfo(context);
                jSONObject.put(statusKey, tbsDownloadUpload.getNeedDownloadCode() + separator + tbsDownloadUpload.getStartDownloadCode() + separator + tbsDownloadUpload.getNeedDownloadReturn() + separator + tbsDownloadUpload.getLocalCoreVersion());
            } else if (record.signature == null) {
                // A fixed one-character decoded value goes under the same key, so the status key
                // is present in every branch.
                jSONObject.put(statusKey, decodeString(404, 405, 172));
            } else {
                jSONObject.put(statusKey, record.signature);
            }
            // The value 3 is written for every record, independent of its contents.
            jSONObject.put(decodeString(405, 421, 7011), 3);
            jSONObject.put(decodeString(421, 431, 8391), record.systemId);
            String coreVersionKey = decodeString(431, 447, 4207);
            // Third-party apps report the host's core versions; other apps put the same decouple
            // core version under two different keys.
            if (TbsShareManager.isThirdPartyApp(context)) {
                jSONObject.put(coreVersionKey, TbsShareManager.getHostCoreVersions(context));
            } else {
                jSONObject.put(coreVersionKey, TbsDownloader.getCoreShareDecoupleCoreVersionByContext(context));
                jSONObject.put(decodeString(447, 467, 2981), TbsDownloader.getCoreShareDecoupleCoreVersionByContext(context));
            }
            // reportStatus sets coreMode to 0 only when custom is false, which is also the only
            // case where it fills costTime and tbsVersion, so these fields are sent only for
            // non-custom reports.
            if (record.coreMode == 0) {
                jSONObject.put(decodeString(467, 484, 7470), record.costTime);
                jSONObject.put(decodeString(484, 494, 8067), record.tbsVersion);
                int loadErrorCode = TbsCoreLoadStat.mLoadErrorCode;
                String errorCodeKey = decodeString(494, 508, 181);
                // A tbsVersion of zero or less means no core version was found, so the download
                // interrupt code is sent in place of the load error code. For example, tbsVersion
                // 0 sends the interrupt code and tbsVersion 45000 sends mLoadErrorCode.
                if (record.tbsVersion <= 0) {
                    jSONObject.put(errorCodeKey, TbsDownloadConfig.getInstance(context).getDownloadInterruptCode());
                } else {
                    jSONObject.put(errorCodeKey, loadErrorCode);
                }
                // A load error code of -1 is still sent; the extra log line only records that
                // case.
                if (loadErrorCode == -1) {
                    TbsLog.e(logTag, decodeString(508, 541, 3326));
                }
            }
            // Runs on every path that reaches this point, before the TID step.
            TbsDownloadConfig.getInstance(context).uploadDownloadInterruptCodeIfNeeded(context);
            try {
                // With no TID the report goes out without the TID or flag fields.
                if (QbSdk.getTID() == null) {
                    return jSONObject;
                }
                // Only two packages get a TID. secondPackage gets the encoded TID with flag 1,
                // firstPackage gets the raw TID with flag 0, and any other package, including the
                // third one checked for download state, gets neither.
                boolean equals = record.packageName.equals(secondPackage);
                String tidFlagKey = decodeString(541, 548, 3460);
                String tidKey = decodeString(548, 551, 140);
                if (equals) {
                    jSONObject.put(tidKey, IdEncoder.getInstance().encode(QbSdk.getTID()));
                    jSONObject.put(tidFlagKey, 1);
                } else if (record.packageName.equals(firstPackage)) {
                    jSONObject.put(tidKey, QbSdk.getTID());
                    jSONObject.put(tidFlagKey, 0);
                }
            } catch (Exception e) {
                // the report is still sent without the TID fields
            }
            return jSONObject;
        } catch (Exception e) {
            // The null return is the only failure signal the upload thread sees.
            TbsLog.e(logTag, decodeString(551, 573, 4174));
            return null;
        }
    }

    /**
     * Pure delegation used by the worker thread once the reply is decrypted.
     */
    public static void applyPvConfig(Context context, String response) {
        parsePvConfig(context, response);
    }

    /**
     * Reads the whole reply body, unwraps it by Content-Encoding, decrypts it with the default key
     * or the given key, logs it and returns it. Any exception returns an empty string, and
     * parsePvConfig then clears the config and stops.
     */
    public static String readResponseBody(HttpURLConnection httpURLConnection, String key, boolean useDefaultKey) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        String decryptValue;
        try {
            InputStream responseStream = httpURLConnection.getInputStream();
            // Assigned before wrapping so that the finally block still closes the raw stream if
            // building a wrapper throws.
            inputStream = responseStream;
            String contentEncoding = httpURLConnection.getContentEncoding();
            if (contentEncoding != null && contentEncoding.equalsIgnoreCase(decodeString(195, 199, 2121))) {
                responseStream = new GZIPInputStream(responseStream);
            } else if (contentEncoding != null && contentEncoding.equalsIgnoreCase(decodeString(199, 206, 4815))) {
                // Inflater(true) decodes raw deflate data with no zlib header or checksum.
                responseStream = new InflaterInputStream(responseStream, new Inflater(true));
            }
            // From here only the outermost stream is referenced; closing a wrapper in the finally
            // block also closes the connection stream beneath it.
            inputStream = responseStream;
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads in 128-byte chunks until read returns -1; a 300-byte body arrives as 128, 128
            // and 44 bytes.
            byte[] buffer = new byte[128];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            // The decryption must match the encryption used for the request. The default key
            // applies when useDefaultKey is true, and the given key otherwise. Any failure,
            // including a bad key, yields an empty string rather than an exception.
            if (useDefaultKey) {
                // new String without a charset decodes with the platform default charset, whereas
                // the request body was encoded with an explicit charset name.
                decryptValue = new String(Downloader.getInstance().decrypt(byteArrayOutputStream.toByteArray()));
            } else {
                decryptValue = new String(Downloader.decryptWithKey(byteArrayOutputStream.toByteArray(), key));
            }
        } catch (Exception e) {
            // The catch also covers a failed decryption, which is why a bad key returns an empty
            // string rather than throwing.
            e.printStackTrace();
            decryptValue = "";
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Logs the decrypted body together with the key mode after the streams are closed,
        // including the empty-string case.
        TbsLog.i(decodeString(251, 260, 1419), decodeString(206, 241, 7123) + decryptValue + decodeString(241, 251, 9566) + useDefaultKey);
        return decryptValue;
    }

    /**
     * Starts a new named thread on each call and returns at once. The caller gets no result;
     * failures are only logged or sent as a download event with error code 126.
     */
    public static void uploadReport(final ReportData.Record record, final Context context) {
        new Thread(decodeString(186, 195, 3629)) {
            // A second table, decoded with its own masks by decodeThreadString; each started
            // thread holds its own copy as an instance field.
            private final short[] threadChars = {-26004, -26003, -25985, -26060, -26079, -26473, -26496, -26481, -26474, -26495,
                    -26476, -26485, -26474, -26480, -17094, -17095, -17048, -17058, -17043, -17099, -17089, -17088,
                    -22080, -22017, -22045, -22044, -22096, -22026, -22031, -22023, -22020, -22027, -22028, -22096,
                    -22083, -22083, -22096, -22025, -22027, -22044, -22096, -22080, -22049, -22077, -22076, -22065,
                    -22060, -22063, -22076, -22063, -22065, -22053, -22059, -22071, -22096, -22026, -22031, -22023,
                    -22020, -22027, -22028, -22095, -17700, -17693, -17665, -17672, -17748, -17686, -17683, -17691,
                    -17696, -17687, -17688, -17748, -17759, -17759, -17748, -17700, -17725, -17697, -17704, -17709,
                    -17720, -17715, -17704, -17715, -17709, -17721, -17719, -17707, -17748, -17691, -17665, -17748,
                    -17694, -17671, -17696, -17696, -17747, -26328, -26306, -26321, -26365, -26312, -26311, -26321,
                    -26313, -26311, -26331, -26365, -26328, -26317, -26313, -26311, -26318, -23025, -18395, -18374,
                    -18394, -18399, -16932, -16912, -16911, -16911, -16902, -16900, -16917, -16906, -16912, -16911,
                    -25405, -25396, -25393, -25389, -25403, -21030, -21051, -21031, -21026, -21110, -21113, -21113,
                    -21110, -21056, -21031, -21051, -21052, -21010, -21045, -21026, -21045, -21110, -21053, -21031,
                    -21110, -21052, -21025, -21050, -21050, -21109, -21662, -21682, -21681, -21675, -21692, -21681,
                    -21675, -21748, -21643, -21672, -21679, -21692, -26056, -26071, -26071, -26059, -26064, -26054,
                    -26056, -26067, -26064, -26058, -26057, -25994, -26079, -25996, -26066, -26066, -26066, -25996,
                    -26049, -26058, -26069, -26060, -25996, -26068, -26069, -26059, -26052, -26057, -26054, -26058,
                    -26051, -26052, -26051, -17407, -17363, -17364, -17354, -17369, -17364, -17354, -17297, -17394,
                    -17369, -17364, -17371, -17354, -17366, -23944, -23993, -23973, -23972, -24056, -23973, -23971,
                    -23989, -23989, -23987, -23973, -23973, -23986, -23971, -23996, -24055, -22632, -22654, -22644,
                    -22651, -22646, -22625, -22626, -22631, -22642, -22549, -22622, -22600, -22549, -16932, -16954,
                    -16952, -16959, -16946, -16933, -16934, -16931, -16950, -23813, -23868, -23848, -23841, -23925,
                    -23859, -23862, -23870, -23865, -23858, -23857, -23925, -23930, -23930, -23925, -23867, -23868,
                    -23841, -23925, -23911, -23909, -23909, -23925, -23864, -23868, -23857, -23858, -23925, -23870,
                    -23848, -23925, -18940, -18885, -18905, -18912, -18828, -18894, -18891, -18883, -18888, -18895,
                    -18896, -18828, -18823, -18823, -18828, -18895, -18900, -18889, -18895, -18908, -18912, -18883,
                    -18885, -18886, -18905, -18834, -21013, -21036, -21048, -21041, -21093, -21027, -21030, -21038,
                    -21033, -21026, -21025, -21093, -21098, -21098, -21093, -21003, -21036, -21000, -21033, -21030,
                    -21048, -21048, -20993, -21026, -21027, -20995, -21036, -21042, -21035, -21025, -20994, -21047,
                    -21047, -21036, -21047, -21119, -20824, -20841, -20853, -20852, -20776, -20834, -20839, -20847,
                    -20844, -20835, -20836, -20776, -20779, -20779, -20776, -20807, -20853, -20853, -20835, -20854,
                    -20852, -20847, -20841, -20842, -20803, -20854, -20854, -20841, -20854, -20798, -19356, -19365,
                    -19385, -19392, -19436, -19374, -19371, -19363, -19368, -19375, -19376, -19436, -19431, -19431,
                    -19436, -19331, -19333, -19343, -19380, -19369, -19375, -19388, -19392, -19363, -19365, -19366,
                    -19442};

            @Override
            public void run() {
                // Filled on the worker thread before the SDK check, so the record is changed even
                // when the thread then returns early.
                record.cpuDescription = DeviceInfoUtils.getCpuDescription();
                // On SDK levels below FROYO the thread ends without logging or sending anything.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    return;
                }
                byte[] currentKey = ReportUploader.keyBytes;
                JSONObject buildReportData = null;
                String charsetName = decodeThreadString(0, 5, -26087);
                String logTag = decodeThreadString(5, 14, -26396);
                // Repeats the static initializer's work when keyBytes is still null; if encoding
                // fails again, keyBytes is reset to null and the check below stops the upload.
                if (currentKey == null) {
                    try {
                        ReportUploader.keyBytes = decodeThreadString(14, 22, -17140).getBytes(charsetName);
                    } catch (UnsupportedEncodingException unused) {
                        ReportUploader.keyBytes = null;
                        TbsLog.e(logTag, decodeThreadString(22, 62, -22128));
                    }
                }
                if (ReportUploader.keyBytes == null) {
                    TbsLog.e(logTag, decodeThreadString(62, 99, -17780));
                    return;
                }
                // The stored preference holds a token and a key joined by a one-character
                // separator. The value is split at the first occurrence, so "AAA" sep "BBB" gives
                // token "AAA" and key "BBB", and an empty preference gives two empty strings.
                String string = TbsDownloadConfig.getInstance(context).mPreferences.getString(decodeThreadString(99, 115, -26276), "");
                String token;
                String str;
                if (!TextUtils.isEmpty(string)) {
                    String separator = decodeThreadString(115, 116, -22999);
                    token = string.substring(0, string.indexOf(separator));
                    str = string.substring(string.indexOf(separator) + 1, string.length());
                } else {
                    str = "";
                    token = "";
                }
                // without a valid stored token and key the default key is used
                boolean useDefaultKey;
                // The stored pair is used only if the token is exactly 96 characters and the key
                // exactly 24. A 95-character token, or an empty key, falls back to the default key
                // and the default URL.
                if (!TextUtils.isEmpty(token) && token.length() == 96 && !TextUtils.isEmpty(str) && str.length() == 24) {
                    useDefaultKey = false;
                } else {
                    useDefaultKey = true;
                }
                HttpURLConnection httpURLConnection;
                try {
                    UrlConfig urlConfig = UrlConfig.getInstance();
                    // In default mode the URL is the default upload URL plus the downloader's
                    // suffix; otherwise the token is appended to the token upload URL.
                    String url = useDefaultKey ? urlConfig.getDefaultUploadUrl() + Downloader.getInstance().getUrlSuffix() : urlConfig.getTokenUploadUrl() + token;
                    httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                    httpURLConnection.setRequestMethod(decodeThreadString(116, 120, -18315));
                } catch (IOException e) {
                    // Each failure to open or configure the connection logs its own message and
                    // ends the thread; AssertionError and NoClassDefFoundError are caught as well
                    // as IOException.
                    TbsLog.e(logTag, decodeThreadString(380, 407, -19404) + e);
                    return;
                } catch (AssertionError e) {
                    TbsLog.e(logTag, decodeThreadString(350, 380, -20744) + e);
                    return;
                } catch (NoClassDefFoundError e) {
                    TbsLog.e(logTag, decodeThreadString(314, 350, -21061) + e);
                    return;
                }
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setUseCaches(false);
                // Only the connect timeout is set, at 20000 ms; no read timeout is set here.
                httpURLConnection.setConnectTimeout(20000);
                // This request header is added only above HONEYCOMB_MR2, that is from API level 13
                // up.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                    httpURLConnection.setRequestProperty(decodeThreadString(120, 130, -16993), decodeThreadString(130, 135, -25440));
                }
                try {
                    // createReportData already turns its own failures into null; this catch covers
                    // anything thrown outside it, and both cases reach the null check below.
                    buildReportData = ReportUploader.buildReportData(record, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (buildReportData == null) {
                    TbsLog.e(logTag, decodeThreadString(135, 160, -21078));
                    return;
                }
                byte[] body;
                try {
                    // The JSON text is encoded with the decoded charset name and then encrypted
                    // with the same key mode that readResponse later uses to decrypt the reply.
                    byte[] bytes = buildReportData.toString().getBytes(charsetName);
                    if (useDefaultKey) {
                        body = Downloader.getInstance().encrypt(bytes);
                    } else {
                        body = Downloader.encryptWithKey(bytes, str);
                    }
                } catch (Throwable th) {
                    // nothing is sent when the payload cannot be prepared
                    return;
                }
                httpURLConnection.setRequestProperty(decodeThreadString(160, 172, -21727), decodeThreadString(172, 205, -26023));
                // The length header is the length of the encrypted body, not of the JSON text.
                httpURLConnection.setRequestProperty(decodeThreadString(205, 219, -17342), String.valueOf(body.length));
                try {
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(body);
                    outputStream.flush();
                    // Only status 200 counts as success. Then the reply is applied as config and
                    // the stored upload code is cleared; that clearing happens only on this path.
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        TbsLog.i(logTag, decodeThreadString(219, 235, -24024));
                        TbsLog.i(logTag, decodeThreadString(235, 248, -22581) + buildReportData.getString(decodeThreadString(248, 257, -17009)));
                        // The same key and mode chosen for the request are passed on, so the reply
                        // is decrypted to match.
                        String response = ReportUploader.readResponse(httpURLConnection, str, useDefaultKey);
                        ReportUploader.applyPvConfig(context, response);
                        new TbsDownloadUpload(context).clearUploadCode();
                        return;
                    }
                    // A non-200 status is logged and reported as a download event with error code
                    // 126, with the status code as the failure detail.
                    TbsLog.e(logTag, decodeThreadString(257, 288, -23893) + httpURLConnection.getResponseCode());
                    TbsLogReport.TbsLogInfo tbsLogInfo = TbsLogReport.getInstance(context).tbsLogInfo();
                    tbsLogInfo.setErrorCode(126);
                    tbsLogInfo.setFailDetail("" + httpURLConnection.getResponseCode());
                    TbsLogReport.getInstance(context).eventReport(TbsLogReport.EventType.TYPE_DOWNLOAD, tbsLogInfo);
                } catch (Throwable th3) {
                    // An exception while writing or reading is reported with the same code 126,
                    // carrying the throwable in place of a status code.
                    TbsLog.e(logTag, decodeThreadString(288, 314, -18860) + th3.getMessage());
                    TbsLogReport.TbsLogInfo tbsLogInfo2 = TbsLogReport.getInstance(context).tbsLogInfo();
                    tbsLogInfo2.setErrorCode(126);
                    tbsLogInfo2.setFailDetail(th3);
                    TbsLogReport.getInstance(context).eventReport(TbsLogReport.EventType.TYPE_DOWNLOAD, tbsLogInfo2);
                }
            }

            // decodes an XOR-masked string from this thread's table
            private String decodeThreadString(int start, int end, int mask) {
                // Same scheme as decodeString but over threadChars; end is exclusive, so the range
                // 5..14 yields nine characters.
                char[] cArr = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    cArr[i] = (char) (threadChars[start + i] ^ mask);
                }
                return new String(cArr);
            }
        }.start();
    }

    /**
     * Gathers app, device and SDK data into a record and passes it to uploadReport with the
     * application context. It returns early when the settings map holds a specific decoded value
     * under the send-and-upload key. Any throwable while building the record is printed and
     * nothing is sent.
     */
    public static void reportStatus(Context context, String eventInfo, String clientId, String eventDetail, int code, boolean custom, long costTime, boolean overrideMode) {
        // The check needs three things: settings that are non-null, the key present, and its value
        // equal to the decoded five-character string. Only then is the report skipped and a log
        // line written.
        if (QbSdk.getSettings() != null && QbSdk.getSettings().containsKey(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD) && QbSdk.getSettings().get(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD).equals(decodeString(28, 33, 7600))) {
            TbsLog.i(decodeString(33, 42, 6921), decodeString(42, 101, 9400));
            return;
        }
        String appVersion = "";
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // A version is read only for one specific package; every other package sends an empty
            // appVersion. The build number is appended after a one-character separator when it is
            // non-empty, so "1.2" and "345" give "1.2", sep, "345".
            if (decodeString(101, 121, 4187).equals(applicationInfo.packageName)) {
                appVersion = context.getPackageManager().getPackageInfo(applicationInfo.packageName, 0).versionName;
                if (!TextUtils.isEmpty(QbSdk.getQQBuildNumber())) {
                    appVersion = appVersion + decodeString(121, 122, 2401) + QbSdk.getQQBuildNumber();
                }
            } else {
                appVersion = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ReportData.Record record = new ReportData.Record();
            record.packageName = context.getApplicationContext().getApplicationInfo().packageName;
            UrlConfig.init(context);
            // The timestamp uses a decoded format pattern and time zone applied to the current
            // time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decodeString(122, 141, 3268));
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(decodeString(141, 147, 5823)));
            record.reportTime = simpleDateFormat.format(Calendar.getInstance().getTime());
            record.deviceDescription = DeviceInfoUtils.getDeviceDescription(context);
            // extraInfo and the device, SIM, system and hardware IDs are assigned only when
            // non-empty, so the record keeps its own default otherwise.
            String extraInfo = DeviceInfoUtils.getExtraInfo(context, decodeString(147, 186, 549));
            if (!TextUtils.isEmpty(extraInfo)) {
                record.extraInfo = extraInfo;
            }
            record.eventInfo = eventInfo;
            // The caller's clientId and overrideMode are used only for custom reports; other
            // reports read the client ID from ClientIdUtils.
            if (custom) {
                record.clientId = clientId;
                record.overrideMode = overrideMode;
            } else {
                record.clientId = ClientIdUtils.getClientId(context);
            }
            record.eventDetail = eventDetail;
            String hardwareId = DeviceInfoUtils.getHardwareId(context);
            String deviceId = DeviceInfoUtils.getDeviceId(context);
            String simId = DeviceInfoUtils.getSimId(context);
            String systemId = DeviceInfoUtils.getSystemId(context);
            if (!(deviceId == null || "".equals(deviceId))) {
                record.deviceId = deviceId;
            }
            if (!(simId == null || "".equals(simId))) {
                record.simId = simId;
            }
            if (!TextUtils.isEmpty(systemId)) {
                record.systemId = systemId;
            }
            if (!(hardwareId == null || "".equals(hardwareId))) {
                record.hardwareId = hardwareId;
            }
            record.code = code;
            // For third-party apps with custom reports, coreMode is 2 when the core is the app's
            // own and 1 otherwise, and overrideMode raises it to 3. Non-custom reports get 0.
            // Other apps get 1 for custom and 0 otherwise, also raised to 3 by overrideMode, so
            // overrideMode matters only when custom is true.
            if (TbsShareManager.isThirdPartyApp(context)) {
                if (custom) {
                    if (TbsShareManager.getCoreFormOwn()) {
                        record.coreMode = 2;
                    } else {
                        record.coreMode = 1;
                    }
                    if (overrideMode) {
                        record.coreMode = 3;
                    }
                } else {
                    record.coreMode = 0;
                }
            } else {
                record.coreMode = custom ? 1 : 0;
                if (custom && overrideMode) {
                    record.coreMode = 3;
                }
            }
            record.appVersion = appVersion;
            record.signature = getSignatureDigest(context);
            // These two fields pair with the coreMode 0 branch in createReportData, which is the
            // only place they are read.
            if (!custom) {
                record.costTime = costTime;
                record.tbsVersion = QbSdk.getTbsVersion(context);
            }
            // The worker thread receives the application context, not the context passed in.
            uploadReport(record, context.getApplicationContext());
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Replaces the stored config with the reply: the instance is released and cleared first, then
     * rebuilt and committed. An empty reply returns right after the clear, without calling commit.
     */
    public static void parsePvConfig(Context context, String response) {
        try {
            TbsPVConfig.releaseInstance();
            TbsPVConfig.getInstance(context).clear();
            if (TextUtils.isEmpty(response)) {
                return;
            }
            // String.split treats both decoded separators as regular expressions; entries are
            // split first by the two-character separator and then into key and value.
            for (String entry : response.split(decodeString(260, 262, 6598))) {
                try {
                    String[] parts = entry.split(decodeString(262, 263, 5047));
                    // Only entries with exactly two parts are used. An entry with the key/value
                    // separator twice gives three parts and is skipped, and a trailing empty value
                    // is dropped by split, leaving one part.
                    if (parts.length == 2) {
                        putPvEntry(context, parts[0], parts[1]);
                    }
                } catch (Exception e) {
                    // A failure on one entry is printed and the remaining entries are still
                    // processed.
                    e.printStackTrace();
                }
            }
            TbsPVConfig.getInstance(context).commit();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Digests the first signing signature with the algorithm named by a decoded slice and returns
     * it as uppercase hex, two digits per byte, joined by a one-character separator. For the bytes
     * 0x0A and 0xFF it gives "0A", sep, "FF".
     */
    public static String getSignatureDigest(Context context) {
        try {
            // Only the first signature is digested, and
            // any failure returns null.
            byte[] byteArray = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            if (byteArray != null) {
                MessageDigest instance = MessageDigest.getInstance(decodeString(13, 18, 491));
                instance.update(byteArray);
                byte[] digest = instance.digest();
                if (digest != null) {
                    StringBuilder stringBuilder = new StringBuilder("");
                    if (digest == null || digest.length <= 0) {
                        return null;
                    }
                    for (int i = 0; i < digest.length; i++) {
                        // The & 255 mask turns a negative byte such as -1 into 255, giving "FF";
                        // the value 10 gives "a", then "A", and the padding below makes it "0A".
                        String toUpperCase = Integer.toHexString(digest[i] & 255).toUpperCase();
                        if (i > 0) {
                            stringBuilder.append(decodeString(18, 19, 9194));
                        }
                        if (toUpperCase.length() < 2) {
                            stringBuilder.append(0);
                        }
                        stringBuilder.append(toUpperCase);
                    }
                    return stringBuilder.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the same one-character slice that parsePvConfig uses to split each entry into key
     * and value.
     */
    public static String pvValueSeparator() {
        return decodeString(262, 263, 5047);
    }

    public static void putPvEntry(Context context, String key, String value) {
        // One specific decoded key/value pair calls QbSdk.reset in place of being stored. Any
        // other pair is stored, including that key with a different value.
        if (decodeString(19, 24, 6119).equals(key) && decodeString(24, 28, 622).equals(value)) {
            QbSdk.reset(context);
        } else {
            TbsPVConfig.getInstance(context).putData(key, value);
        }
    }

    // decodes an XOR-masked string from the class table
    private static String decodeString(int start, int end, int mask) {
        // The output length is end minus start because end is exclusive. The (char) cast keeps the
        // low 16 bits of each XOR result; for example 263..277 yields 14 characters.
        char[] cArr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            cArr[i] = (char) (encodedChars[start + i] ^ mask);
        }
        return new String(cArr);
    }

    static {
        try {
            // The bytes come from slice 0..8, encoded with the charset named by slice 8..13; if
            // encoding fails, keyBytes stays null.
            keyBytes = decodeString(0, 8, 7511).getBytes(decodeString(8, 13, 10808));
        } catch (UnsupportedEncodingException unused) {
            // keyBytes stays null; the upload thread tries again
        }
    }
}
