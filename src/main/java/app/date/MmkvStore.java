package app.date;

import cn.dorrivio.vod.bean.AppConfigBean;
import cn.dorrivio.vod.bean.PlayScoreBean;
import cn.dorrivio.vod.bean.StartBean;
import cn.dorrivio.vod.entity.AdvEntity;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0V\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010 \n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u000f\u0018\0 +2\u00020\u0001:\u0001+B\u0007\b\u0016\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0005\u001a\u00020\u0006J\u0010\u0010\u0007\u001a\u0004\u0018\u00010\b2\u0006\u0010\t\u001a\u00020\u0006J\u0010\u0010\n\u001a\u0004\u0018\u00010\u000b2\u0006\u0010\t\u001a\u00020\u0006J\u0010\u0010\f\u001a\u0004\u0018\u00010\u000b2\u0006\u0010\t\u001a\u00020\u0006J\u0016\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\u000eJ\u0010\u0010\u0010\u001a\u0004\u0018\u00010\u00112\u0006\u0010\t\u001a\u00020\u0006J\u000e\u0010\u0012\u001a\u00020\u00062\u0006\u0010\u0013\u001a\u00020\u0014J\u000e\u0010\u0015\u001a\u00020\u00062\u0006\u0010\u0013\u001a\u00020\u0014J\u0014\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\u00060\u00172\u0006\u0010\t\u001a\u00020\u0006J\u0010\u0010\u0018\u001a\u0004\u0018\u00010\u00192\u0006\u0010\t\u001a\u00020\u0006J\u001e\u0010\u001a\u001a\n \u001b*\u0004\u0018\u00010\u00060\u00062\u0006\u0010\u000f\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\u0006J\u000e\u0010\u001c\u001a\u00020\u001d2\u0006\u0010\u001e\u001a\u00020\u0006J\u0010\u0010\u001f\u001a\u00020\u001d2\b\u0010 \u001a\u0004\u0018\u00010\bJ\u0010\u0010!\u001a\u00020\u001d2\b\u0010 \u001a\u0004\u0018\u00010\u000bJ\u0010\u0010\"\u001a\u00020\u001d2\b\u0010 \u001a\u0004\u0018\u00010\u000bJ\u0016\u0010#\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00062\u0006\u0010 \u001a\u00020\u0006J\u0010\u0010$\u001a\u00020\u001d2\b\u0010 \u001a\u0004\u0018\u00010\u0011J\u0016\u0010%\u001a\u00020\u001d2\u0006\u0010&\u001a\u00020\u00062\u0006\u0010\u0013\u001a\u00020\u0014J\u0016\u0010'\u001a\u00020\u001d2\u0006\u0010&\u001a\u00020\u00062\u0006\u0010\u0013\u001a\u00020\u0014J\u0014\u0010(\u001a\u00020\u001d2\f\u0010 \u001a\b\u0012\u0004\u0012\u00020\u00060\u0017J\u0010\u0010)\u001a\u00020\u001d2\b\u0010 \u001a\u0004\u0018\u00010\u0019J\u0016\u0010*\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00062\u0006\u0010 \u001a\u00020\u0006R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006,", d2 = {"Lcn/dorrivio/vod/utils/MMkvUtils;", "", "()V", "mmkv", "Lcom/tencent/mmkv/MMKV;", "loadAccount", "", "loadAdvEntity", "Lcn/dorrivio/vod/entity/AdvEntity;", "defaultValue", "loadAppConfig", "Lcn/dorrivio/vod/bean/AppConfigBean;", "loadAppConfigAd", "loadBoolean", "", "key", "loadPlayScore", "Lcn/dorrivio/vod/bean/PlayScoreBean;", "loadPlayTiaoZhuan", "vod_id", "", "loadPlayTiaoZhuan2", "loadSearchHot", "", "loadStartBean", "Lcn/dorrivio/vod/bean/StartBean;", "loadString", "kotlin.jvm.PlatformType", "saveAccount", "", "text", "saveAdvEntity", "value", "saveAppConfig", "saveAppConfigAd", "saveBoolean", "savePlayScore", "savePlayTiaoZhuan", "formatTime", "savePlayTiaoZhuan2", "saveSearchHot", "saveStartBean", "saveString", "Companion", "app_release"}, k = 1, mv = {1, 1, 15})
public final class MmkvStore {
    public static final class Companion {
        public Companion() {}

        @NotNull
        public final MmkvStore getInstance() {
            if(MmkvStore.getInstance() == null) {
                MmkvStore.setInstance(new MmkvStore());
            }
            MmkvStore store = MmkvStore.getInstance();
            if(store == null) {
                Intrinsics.throwNpe();
            }
            return store;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /** The type of the stored search-hot list, for Gson. */
    public static final class SearchHotType extends TypeToken<List<String>> {
    }

    private static short[] keys = {5472, 5494, 5490, 5473, 5488, 5499, 5467, 5500, 5479, 5470, 5472, 5492, 3651, 3652, 3665, 3650, 3652, 3698, 3669, 3665, 3678, 3709, 3651, 3671, 6890, 6895, 6909, 6862, 6885, 6911, 6882, 6911, 6898, 6854, 6904, 6892, 7374, 7391, 7391, 7404, 7360, 7361, 7369, 7366, 7368, 7405, 7370, 7374, 7361, 7394, 7388, 7368, 2187, 2202, 2202, 2217, 2181, 2180, 2188, 2179, 2189, 2216, 2191, 2187, 2180, 2219, 2190, 2215, 2201, 2189, 7965, 7937, 7948, 7956, 7998, 7950, 7938, 7967, 7944, 7983, 7944, 7948, 7939, 7968, 7966, 7946, 2222, 2226, 2239, 2215, 2186, 2231, 2239, 2225, 2180, 2230, 2219, 2239, 2224, 2229, 2217, 2212, 2236, 2193, 2220, 2212, 2218, 2207, 2221, 2224, 2212, 2219, 2295, 1437, 1439, 1439, 1427, 1417, 1426, 1416, 4304, 4304, 4310, 4299, 4275, 4345, 4344, 4347, 4348, 4328, 4337, 4329, 4304, 4304, 4310, 4299, 4277, 4276, 5194, 5195, 5192, 5199, 5211, 5186, 5210, 5240, 5199, 5186, 5211, 5195, 3582, 3582, 3572, 3582, 3582, 3572, 3582, 3582, 3538, 3548, 3520, 2109, 2108, 2111, 2104, 2092, 2101, 2093, 2063, 2104, 2101, 2092, 2108, 4654, 4647, 4666, 4645, 4649, 4668, 4636, 4641, 4645, 4653, 1993, 2014, 2003, 1994, 2010, 8819, 8829, 8801, 2329, 2328, 2331, 2332, 2312, 2321, 2313, 2347, 2332, 2321, 2312, 2328, 6667, 6667, 6657, 6667, 6667, 6657, 6667, 6667, 8148, 8157, 8128, 8159, 8147, 8134, 8166, 8155, 8159, 8151, 1075, 1085, 1057, 8779, 8796, 8785, 8776, 8792, 9222, 9223, 9220, 9219, 9239, 9230, 9238, 9268, 9219, 9230, 9239, 9223, 2829, 2819, 2847, 809, 830, 819, 810, 826, 8492, 8493, 8494, 8489, 8509, 8484, 8508, 8478, 8489, 8484, 8509, 8493, 1099, 1098, 1097, 1102, 1114, 1091, 1115, 1145, 1102, 1091, 1114, 1098, 2098, 2089, 2059, 2099, 2098, 2087, 2084, 2090, 2083, 2058, 2095, 2101, 2098, 8152, 8153, 8154, 8157, 8137, 8144, 8136, 8170, 8157, 8144, 8137, 8153, 2345, 2360, 2341, 2345, 2568, 2590, 2586, 2569, 2584, 2579, 2611, 2580, 2575, 2614, 2568, 2588, 4459, 4460, 4473, 4458, 4460, 4442, 4477, 4473, 4470, 4437, 4459, 4479, 5000, 5005, 5023, 5036, 4999, 5021, 4992, 5021, 5008, 5028, 5018, 5006, 3847, 3862, 3862, 3877, 3849, 3848, 3840, 3855, 3841, 3876, 3843, 3847, 3848, 3883, 3861, 3841, 9368, 9353, 9353, 9402, 9366, 9367, 9375, 9360, 9374, 9403, 9372, 9368, 9367, 9400, 9373, 9396, 9354, 9374, 8309, 8297, 8292, 8316, 8278, 8294, 8298, 8311, 8288, 8263, 8288, 8292, 8299, 8264, 8310, 8290, 1518, 1522, 1535, 1511, 1482, 1527, 1535, 1521, 1476, 1526, 1515, 1535, 1520, 4794, 4774, 4779, 4787, 4766, 4771, 4779, 4773, 4752, 4770, 4799, 4779, 4772, 4856, 1830, 1828, 1828, 1832, 1842, 1833, 1843};
    public static final Companion Companion;
    public static MmkvStore instance;
    public static String searchHotKey;
    public static String startBeanKey;
    public static String advEntityKey;
    public static String appConfigKey;
    public static String appConfigAdKey;
    public static String playScoreKey;
    public static String playTiaoZhuanKey;
    public static String playTiaoZhuan2Key;
    public static String accountKey;
    public MMKV mmkv;

    static {
        // The keys are assigned twice; the second assignments are the ones that stay.
        MmkvStore.searchHotKey = decode(302, 314, 2683);
        MmkvStore.startBeanKey = decode(314, 326, 4376);
        MmkvStore.advEntityKey = decode(326, 338, 5097);
        MmkvStore.appConfigKey = decode(338, 354, 3942);
        MmkvStore.appConfigAdKey = decode(354, 372, 9465);
        MmkvStore.playScoreKey = decode(372, 388, 8197);
        MmkvStore.playTiaoZhuanKey = decode(388, 401, 1438);
        MmkvStore.playTiaoZhuan2Key = decode(401, 415, 4810);
        MmkvStore.accountKey = decode(415, 422, 1863);
        Companion = new Companion(null);
        MmkvStore.searchHotKey = decode(0, 12, 5395);
        MmkvStore.startBeanKey = decode(12, 24, 3632);
        MmkvStore.advEntityKey = decode(24, 36, 6795);
        MmkvStore.appConfigKey = decode(36, 52, 7343);
        MmkvStore.appConfigAdKey = decode(52, 70, 2282);
        MmkvStore.playScoreKey = decode(70, 86, 8045);
        MmkvStore.playTiaoZhuanKey = decode(86, 99, 2270);
        MmkvStore.playTiaoZhuan2Key = decode(99, 113, 2245);
        MmkvStore.accountKey = decode(113, 120, 1532);
    }

    public MmkvStore() {
        MMKV defaultMmkv = MMKV.defaultMMKV();
        Intrinsics.checkExpressionValueIsNotNull(defaultMmkv, decode(120, 138, 4253));
        this.mmkv = defaultMmkv;
    }

    public static final void setInstance(MmkvStore store) {
        MmkvStore.instance = store;
    }

    public static final MmkvStore getInstance() {
        return MmkvStore.instance;
    }

    // Builds a string from keys[start..end) by XOR-ing each entry with key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        int index = 0;
        while(index < end - start) {
            chars[index] = (char)(MmkvStore.keys[start + index] ^ key);
            ++index;
        }
        return new String(chars);
    }

    @NotNull
    public final String loadAccount() {
        String s = this.mmkv.decodeString(MmkvStore.accountKey);
        return s == null ? "" : s;
    }

    @Nullable
    public final AdvEntity loadAdvEntity(@NotNull String defaultValue) {
        Intrinsics.checkParameterIsNotNull(defaultValue, decode(138, 150, 5166));
        String json = this.mmkv.decodeString(MmkvStore.advEntityKey, defaultValue);
        return json == null || json.length() == 0 ? null : GsonUtils.fromJson(json, AdvEntity.class);
    }

    @Nullable
    public final AppConfigBean loadAppConfig(@NotNull String defaultValue) {
        Intrinsics.checkParameterIsNotNull(defaultValue, decode(191, 203, 2429));
        String json = this.mmkv.decodeString(MmkvStore.appConfigKey, defaultValue);
        return json == null || json.length() == 0 ? null : GsonUtils.fromJson(json, AppConfigBean.class);
    }

    @Nullable
    public final AppConfigBean loadAppConfigAd(@NotNull String defaultValue) {
        Intrinsics.checkParameterIsNotNull(defaultValue, decode(229, 241, 9314));
        String json = this.mmkv.decodeString(MmkvStore.appConfigAdKey, defaultValue);
        return json == null || json.length() == 0 ? null : GsonUtils.fromJson(json, AppConfigBean.class);
    }

    public final boolean loadBoolean(@NotNull String key, boolean defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, decode(188, 191, 8728));
        return this.mmkv.decodeBool(key, defaultValue);
    }

    @Nullable
    public final PlayScoreBean loadPlayScore(@NotNull String defaultValue) {
        Intrinsics.checkParameterIsNotNull(defaultValue, decode(249, 261, 8520));
        String json = this.mmkv.decodeString(MmkvStore.playScoreKey, defaultValue);
        return json == null || json.length() == 0 ? null : GsonUtils.fromJson(json, PlayScoreBean.class);
    }

    @NotNull
    public final String loadPlayTiaoZhuan(int vodId) {
        String s = this.mmkv.decodeString(vodId + MmkvStore.playTiaoZhuanKey);
        return s == null ? decode(150, 158, 3534) : s;
    }

    @NotNull
    public final String loadPlayTiaoZhuan2(int vodId) {
        String s = this.mmkv.decodeString(vodId + MmkvStore.playTiaoZhuan2Key);
        return s == null ? decode(203, 211, 6715) : s;
    }

    @NotNull
    public final List<String> loadSearchHot(@NotNull String defaultValue) {
        Intrinsics.checkParameterIsNotNull(defaultValue, decode(261, 273, 1071));
        List<String> list = GsonUtils.fromJson(this.mmkv.decodeString(MmkvStore.searchHotKey, defaultValue), new SearchHotType().getType());
        Intrinsics.checkExpressionValueIsNotNull(list, decode(273, 286, 2118));
        return list;
    }

    @Nullable
    public final StartBean loadStartBean(@NotNull String defaultValue) {
        Intrinsics.checkParameterIsNotNull(defaultValue, decode(286, 298, 8124));
        String json = this.mmkv.decodeString(MmkvStore.startBeanKey, defaultValue);
        return json == null || json.length() == 0 ? null : GsonUtils.fromJson(json, StartBean.class);
    }

    public final String loadString(@NotNull String key, @NotNull String defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, decode(158, 161, 3513));
        Intrinsics.checkParameterIsNotNull(defaultValue, decode(161, 173, 2137));
        return this.mmkv.decodeString(key, defaultValue);
    }

    public final void saveAccount(@NotNull String text) {
        Intrinsics.checkParameterIsNotNull(text, decode(298, 302, 2397));
        this.mmkv.encode(MmkvStore.accountKey, text);
    }

    public final void saveAdvEntity(@Nullable AdvEntity value) {
        if(value == null) {
            this.mmkv.encode(MmkvStore.advEntityKey, "");
            return;
        }
        this.mmkv.encode(MmkvStore.advEntityKey, GsonUtils.toJson(value));
    }

    public final void saveAppConfig(@Nullable AppConfigBean value) {
        if(value == null) {
            this.mmkv.encode(MmkvStore.appConfigKey, "");
            return;
        }
        this.mmkv.encode(MmkvStore.appConfigKey, GsonUtils.toJson(value));
    }

    public final void saveAppConfigAd(@Nullable AppConfigBean value) {
        if(value == null) {
            this.mmkv.encode(MmkvStore.appConfigAdKey, "");
            return;
        }
        this.mmkv.encode(MmkvStore.appConfigAdKey, GsonUtils.toJson(value));
    }

    public final boolean saveBoolean(@NotNull String key, @NotNull String value) {
        Intrinsics.checkParameterIsNotNull(key, decode(221, 224, 1112));
        Intrinsics.checkParameterIsNotNull(value, decode(224, 229, 8765));
        return this.mmkv.encode(key, Boolean.parseBoolean(value));
    }

    public final void savePlayScore(@Nullable PlayScoreBean value) {
        if(value == null) {
            this.mmkv.encode(MmkvStore.playScoreKey, "");
            return;
        }
        this.mmkv.encode(MmkvStore.playScoreKey, GsonUtils.toJson(value));
    }

    public final void savePlayTiaoZhuan(@NotNull String formatTime, int vodId) {
        Intrinsics.checkParameterIsNotNull(formatTime, decode(173, 183, 4680));
        this.mmkv.encode(vodId + MmkvStore.playTiaoZhuanKey, formatTime);
    }

    public final void savePlayTiaoZhuan2(@NotNull String formatTime, int vodId) {
        Intrinsics.checkParameterIsNotNull(formatTime, decode(211, 221, 8114));
        this.mmkv.encode(vodId + MmkvStore.playTiaoZhuan2Key, formatTime);
    }

    public final void saveSearchHot(@NotNull List<String> value) {
        Intrinsics.checkParameterIsNotNull(value, decode(183, 188, 1983));
        this.mmkv.encode(MmkvStore.searchHotKey, GsonUtils.toJson(value));
    }

    public final void saveStartBean(@Nullable StartBean value) {
        if(value == null) {
            this.mmkv.encode(MmkvStore.startBeanKey, "");
            return;
        }
        this.mmkv.encode(MmkvStore.startBeanKey, GsonUtils.toJson(value));
    }

    public final boolean saveString(@NotNull String key, @NotNull String value) {
        Intrinsics.checkParameterIsNotNull(key, decode(241, 244, 2918));
        Intrinsics.checkParameterIsNotNull(value, decode(244, 249, 863));
        return this.mmkv.encode(key, value);
    }
}
