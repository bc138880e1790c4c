package app.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0003\u0018\u0000 \u00032\u00020\u0001:\u0001\u0003B\u0005¢\u0006\u0002\u0010\u0002¨\u0006\u0004"}, d2 = {"Lcn/dorrivio/vod/utils/DateUtil;", "", "()V", "Companion", "app_release"}, k = 1, mv = {1, 1, 15})
public final class DateFormats {
    private static short[] $ = {1166, 1166, 1166, 1166, 23171, 1210, 1210, 25599, 1171, 1171, 24850, 1239, 1215, 1215,
            1229, 1178, 1178, 1435, 1435, 1435, 1435, 1487, 1455, 1455, 1487, 1414, 1414, 1474, 1450, 1450, 1496, 1423,
            1423, 1496, 1425, 1425, 7335, 7335, 7335, 7335, 7411, 7315, 7315, 7411, 7354, 7354, 7411, 7318, 7318, 7408,
            7347, 7347, 7408, 7341, 7341, 7408, 7309, 7309, 7309, 554, 554, 554, 554, 638, 542, 542, 638, 567, 567, 638,
            539, 539, 637, 574, 574, 637, 544, 544, 10438, 10438, 10438, 10438, 10386, 10482, 10482, 10386, 10459,
            10459, 10399, 10487, 10487, 10373, 10450, 10450, 11553, 11553, 11553, 11553, 11637, 11541, 11541, 11637,
            11580, 11580, 2886, 2886, 2834, 2930, 2930, 2834, 2907, 2907, 2847, 2847, 2935, 2935, 2821, 2898, 2898,
            11956, 11956, 12000, 11904, 11904, 12000, 11945, 11945, 3976, 3976, 3976, 3976, 4028, 4028, 3989, 3989,
            4025, 4025, 3996, 3996, 3970, 3970, 1260, 1260, 1260, 1260, 1240, 1240, 1265, 1265, 1560, 1560, 1560, 1560,
            1615, 1580, 1580, 1615, 1541, 1541, 11873, 11873, 11779, 11848, 11848, 11779, 11861, 11861, 11788, 11876,
            11876, 11798, 11841, 11841, 11568, 11568, 11600, 11545, 11545, 11613, 11613, 11573, 11573, 11591, 11536,
            11536, 3974, 3974, 4070, 4015, 4015, 3745, 3745, 3795, 3716, 3716, 3795, 3738, 3738, 3795, 3770, 3770, 3770,
            10974, 10974, 10924, 11003, 11003, 10924, 10981, 10981, 3063, 3063, 2949, 3026, 3026};
    @NotNull
    public static SimpleDateFormat formatter1;
    @NotNull
    public static SimpleDateFormat formatter10;
    @NotNull
    public static SimpleDateFormat formatter11;
    @NotNull
    public static SimpleDateFormat formatter12;
    @NotNull
    public static SimpleDateFormat formatter13;
    @NotNull
    public static SimpleDateFormat formatter14;
    @NotNull
    public static SimpleDateFormat formatter15;
    @NotNull
    public static SimpleDateFormat formatter16;
    @NotNull
    public static SimpleDateFormat formatter17;
    @NotNull
    public static SimpleDateFormat formatter2;
    @NotNull
    public static SimpleDateFormat formatter3;
    @NotNull
    public static SimpleDateFormat formatter4;
    @NotNull
    public static SimpleDateFormat formatter5;
    @NotNull
    public static SimpleDateFormat formatter6;
    @NotNull
    public static SimpleDateFormat formatter7;
    @NotNull
    public static SimpleDateFormat formatter8;
    @NotNull
    public static SimpleDateFormat formatter9;
    public static final Companion Companion = new Companion(null);

    public static final SimpleDateFormat getFormatter17() {
        return formatter17;
    }

    public static final SimpleDateFormat getFormatter16() {
        return formatter16;
    }

    public static final SimpleDateFormat getFormatter15() {
        return formatter15;
    }

    public static final SimpleDateFormat getFormatter14() {
        return formatter14;
    }

    public static final SimpleDateFormat getFormatter13() {
        return formatter13;
    }

    public static final SimpleDateFormat getFormatter12() {
        return formatter12;
    }

    public static final SimpleDateFormat getFormatter8() {
        return formatter8;
    }

    public static final SimpleDateFormat getFormatter7() {
        return formatter7;
    }

    public static final SimpleDateFormat getFormatter10() {
        return formatter10;
    }

    public static final SimpleDateFormat getFormatter1() {
        return formatter1;
    }

    public static final SimpleDateFormat getFormatter5() {
        return formatter5;
    }

    public static final SimpleDateFormat getFormatter9() {
        return formatter9;
    }

    public static final SimpleDateFormat getFormatter2() {
        return formatter2;
    }

    public static final SimpleDateFormat getFormatter3() {
        return formatter3;
    }

    public static final SimpleDateFormat getFormatter4() {
        return formatter4;
    }

    public static final SimpleDateFormat getFormatter6() {
        return formatter6;
    }

    public static final SimpleDateFormat getFormatter11() {
        return formatter11;
    }

    public static final void setFormatter17(SimpleDateFormat simpleDateFormat) {
        formatter17 = simpleDateFormat;
    }

    public static final void setFormatter16(SimpleDateFormat simpleDateFormat) {
        formatter16 = simpleDateFormat;
    }

    public static final void setFormatter15(SimpleDateFormat simpleDateFormat) {
        formatter15 = simpleDateFormat;
    }

    public static final void setFormatter14(SimpleDateFormat simpleDateFormat) {
        formatter14 = simpleDateFormat;
    }

    public static final void setFormatter13(SimpleDateFormat simpleDateFormat) {
        formatter13 = simpleDateFormat;
    }

    public static final void setFormatter12(SimpleDateFormat simpleDateFormat) {
        formatter12 = simpleDateFormat;
    }

    public static final void setFormatter8(SimpleDateFormat simpleDateFormat) {
        formatter8 = simpleDateFormat;
    }

    public static final void setFormatter7(SimpleDateFormat simpleDateFormat) {
        formatter7 = simpleDateFormat;
    }

    public static final void setFormatter10(SimpleDateFormat simpleDateFormat) {
        formatter10 = simpleDateFormat;
    }

    public static final void setFormatter1(SimpleDateFormat simpleDateFormat) {
        formatter1 = simpleDateFormat;
    }

    public static final void setFormatter5(SimpleDateFormat simpleDateFormat) {
        formatter5 = simpleDateFormat;
    }

    public static final void setFormatter9(SimpleDateFormat simpleDateFormat) {
        formatter9 = simpleDateFormat;
    }

    public static final void setFormatter2(SimpleDateFormat simpleDateFormat) {
        formatter2 = simpleDateFormat;
    }

    public static final void setFormatter3(SimpleDateFormat simpleDateFormat) {
        formatter3 = simpleDateFormat;
    }

    public static final void setFormatter4(SimpleDateFormat simpleDateFormat) {
        formatter4 = simpleDateFormat;
    }

    public static final void setFormatter6(SimpleDateFormat simpleDateFormat) {
        formatter6 = simpleDateFormat;
    }

    public static final void setFormatter11(SimpleDateFormat simpleDateFormat) {
        formatter11 = simpleDateFormat;
    }

    public static final class Companion {
        private static short[] $ = {9839, 9839, 9802, 9802, 9825, 9800, 9813, 9802, 9798, 9811, 9737, 9793, 9800, 9813,
                9802, 9798, 9811, 9743, 9827, 9798, 9811, 9794, 9743, 9795, 9798, 9811, 9794, 9742, 9742, 8445, 8370,
                8356, 8373, 8428, 8446, 8447, 2318, 2318, 2347, 2347, 2357, 2357, 2304, 2345, 2356, 2347, 2343, 2354,
                2408, 2336, 2345, 2356, 2347, 2343, 2354, 2414, 2306, 2343, 2354, 2339, 2414, 2338, 2343, 2354, 2339,
                2415, 2415, 164, 235, 253, 236, 181, 167, 166, 6907, 6907, 6878, 6878, 6848, 6848, 6880, 6880, 6880,
                6901, 6876, 6849, 6878, 6866, 6855, 6813, 6869, 6876, 6849, 6878, 6866, 6855, 6811, 6903, 6866, 6855,
                6870, 6811, 6871, 6866, 6855, 6870, 6810, 6810, 5639, 5704, 5726, 5711, 5654, 5636, 5637, 3569, 3569,
                3544, 3544, 3578, 3539, 3534, 3537, 3549, 3528, 3474, 3546, 3539, 3534, 3537, 3549, 3528, 3476, 3576,
                3549, 3528, 3545, 3476, 3544, 3549, 3528, 3545, 3477, 3477, 9753, 9814, 9792, 9809, 9736, 9754, 9755,
                3336, 3336, 3361, 3361, 3341, 3341, 3368, 3368, 3331, 3370, 3383, 3368, 3364, 3377, 3435, 3363, 3370,
                3383, 3368, 3364, 3377, 3437, 3329, 3364, 3377, 3360, 3437, 3361, 3364, 3377, 3360, 3436, 3436, 3299,
                3244, 3258, 3243, 3314, 3296, 3297, 2136, 2136, 2161, 2161, 2156, 2156, 2141, 2141, 2168, 2168, 2131,
                2170, 2151, 2168, 2164, 2145, 2107, 2163, 2170, 2151, 2168, 2164, 2145, 2109, 2129, 2164, 2145, 2160,
                2109, 2161, 2164, 2145, 2160, 2108, 2108, 4090, 4021, 4003, 4018, 4075, 4089, 4088, 4454, 4454, 4434,
                4434, 4475, 4475, 4441, 4464, 4461, 4466, 4478, 4459, 4401, 4473, 4464, 4461, 4466, 4478, 4459, 4407,
                4443, 4478, 4459, 4474, 4407, 4475, 4478, 4459, 4474, 4406, 4406, 2138, 2069, 2051, 2066, 2123, 2137,
                2136, 249, 249, 205, 205, 228, 228, 200, 200, 237, 237, 198, 239, 242, 237, 225, 244, 174, 230, 239,
                242, 237, 225, 244, 168, 196, 225, 244, 229, 168, 228, 225, 244, 229, 169, 169, 5026, 5101, 5115, 5098,
                5043, 5025, 5024, 6362, 6362, 6362, 6362, 6382, 6382, 6343, 6343, 6373, 6348, 6353, 6350, 6338, 6359,
                6285, 6341, 6348, 6353, 6350, 6338, 6359, 6283, 6375, 6338, 6359, 6342, 6283, 6343, 6338, 6359, 6342,
                6282, 6282, 7491, 7436, 7450, 7435, 7506, 7488, 7489, 3953, 3953, 3953, 3953, 3909, 3909, 3948, 3948,
                3904, 3904, 3941, 3941, 3918, 3943, 3962, 3941, 3945, 3964, 3878, 3950, 3943, 3962, 3941, 3945, 3964,
                3872, 3916, 3945, 3964, 3949, 3872, 3948, 3945, 3964, 3949, 3873, 3873, 860, 787, 773, 788, 845, 863,
                862, 6381, 6381, 6381, 6381, 6361, 6361, 6384, 6384, 6364, 6364, 6393, 6393, 6359, 6396, 6397, 6394,
                6389, 6354, 6395, 6374, 6393, 6389, 6368, 6330, 6386, 6395, 6374, 6393, 6389, 6368, 6332, 6352, 6389,
                6368, 6385, 6332, 6384, 6389, 6368, 6385, 6333, 6333, 3367, 3432, 3454, 3439, 3382, 3364, 3365, 5064,
                5064, 5064, 5064, 5116, 5116, 5077, 5077, 5113, 5113, 5084, 5084, 5058, 5058, 5111, 5086, 5059, 5084,
                5072, 5061, 5023, 5079, 5086, 5059, 5084, 5072, 5061, 5017, 5109, 5072, 5061, 5076, 5017, 5077, 5072,
                5061, 5076, 5016, 5016, 6819, 6892, 6906, 6891, 6834, 6816, 6817, 7472, 7472, 7472, 7472, 7428, 7428,
                7469, 7469, 7425, 7425, 7460, 7460, 7482, 7482, 7429, 7456, 7463, 7468, 7449, 7462, 7456, 7463, 7485,
                7439, 7462, 7483, 7460, 7464, 7485, 7527, 7471, 7462, 7483, 7460, 7464, 7485, 7521, 7437, 7464, 7485,
                7468, 7521, 7469, 7464, 7485, 7468, 7520, 7520, 6227, 6172, 6154, 6171, 6210, 6224, 6225, 6079, 6079,
                6079, 6079, 6027, 6027, 6050, 6050, 6030, 6030, 6059, 6059, 6069, 6069, 6037, 6037, 6037, 6016, 6057,
                6068, 6059, 6055, 6066, 6120, 6048, 6057, 6068, 6059, 6055, 6066, 6126, 6018, 6055, 6066, 6051, 6126,
                6050, 6055, 6066, 6051, 6127, 6127, 4634, 4693, 4675, 4690, 4619, 4633, 4632, 4312, 4312, 4312, 4312,
                4332, 4332, 4293, 4293, 4329, 4329, 4300, 4300, 4306, 4306, 4301, 4296, 4303, 4292, 4327, 4302, 4307,
                4300, 4288, 4309, 4239, 4295, 4302, 4307, 4300, 4288, 4309, 4233, 4325, 4288, 4309, 4292, 4233, 4293,
                4288, 4309, 4292, 4232, 4232, 7502, 7425, 7447, 7430, 7519, 7501, 7500, 3076, 3076, 3076, 3076, 3120,
                3120, 3097, 3097, 3121, 3092, 3091, 3096, 3131, 3090, 3087, 3088, 3100, 3081, 3155, 3099, 3090, 3087,
                3088, 3100, 3081, 3157, 3129, 3100, 3081, 3096, 3157, 3097, 3100, 3081, 3096, 3156, 3156, 4408, 4471,
                4449, 4464, 4393, 4411, 4410, 6976, 6976, 6976, 6976, 7028, 7028, 7005, 7005, 7017, 6998, 6992, 6999,
                6989, 7039, 6998, 6987, 6996, 7000, 6989, 6935, 7007, 6998, 6987, 6996, 7000, 6989, 6929, 7037, 7000,
                6989, 7004, 6929, 7005, 7000, 6989, 7004, 6928, 6928, 7842, 7917, 7931, 7914, 7859, 7841, 7840};

        public Companion() {}

        @NotNull
        public final SimpleDateFormat getFormatter17() {
            return DateFormats.getFormatter17();
        }

        @NotNull
        public final SimpleDateFormat getFormatter16() {
            return DateFormats.getFormatter16();
        }

        @NotNull
        public final SimpleDateFormat getFormatter15() {
            return DateFormats.getFormatter15();
        }

        @NotNull
        public final SimpleDateFormat getFormatter14() {
            return DateFormats.getFormatter14();
        }

        @NotNull
        public final SimpleDateFormat getFormatter13() {
            return DateFormats.getFormatter13();
        }

        @NotNull
        public final SimpleDateFormat getFormatter12() {
            return DateFormats.getFormatter12();
        }

        @NotNull
        public final SimpleDateFormat getFormatter8() {
            return DateFormats.getFormatter8();
        }

        @NotNull
        public final SimpleDateFormat getFormatter7() {
            return DateFormats.getFormatter7();
        }

        @NotNull
        public final SimpleDateFormat getFormatter10() {
            return DateFormats.getFormatter10();
        }

        @NotNull
        public final SimpleDateFormat getFormatter1() {
            return DateFormats.getFormatter1();
        }

        @NotNull
        public final SimpleDateFormat getFormatter5() {
            return DateFormats.getFormatter5();
        }

        @NotNull
        public final SimpleDateFormat getFormatter9() {
            return DateFormats.getFormatter9();
        }

        @NotNull
        public final SimpleDateFormat getFormatter2() {
            return DateFormats.getFormatter2();
        }

        @NotNull
        public final SimpleDateFormat getFormatter3() {
            return DateFormats.getFormatter3();
        }

        @NotNull
        public final SimpleDateFormat getFormatter4() {
            return DateFormats.getFormatter4();
        }

        @NotNull
        public final SimpleDateFormat getFormatter6() {
            return DateFormats.getFormatter6();
        }

        @NotNull
        public final SimpleDateFormat getFormatter11() {
            return DateFormats.getFormatter11();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void setFormatter1(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(390, 397, 864));
            DateFormats.setFormatter1(simpleDateFormat);
        }

        public final void setFormatter2(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(540, 547, 6255));
            DateFormats.setFormatter2(simpleDateFormat);
        }

        public final void setFormatter3(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(589, 596, 4646));
            DateFormats.setFormatter3(simpleDateFormat);
        }

        public final void setFormatter4(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(639, 646, 7538));
            DateFormats.setFormatter4(simpleDateFormat);
        }

        public final void setFormatter5(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(439, 446, 3355));
            DateFormats.setFormatter5(simpleDateFormat);
        }

        public final void setFormatter6(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(683, 690, 4356));
            DateFormats.setFormatter6(simpleDateFormat);
        }

        public final void setFormatter7(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(306, 313, 5022));
            DateFormats.setFormatter7(simpleDateFormat);
        }

        public final void setFormatter8(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(264, 271, 2150));
            DateFormats.setFormatter8(simpleDateFormat);
        }

        public final void setFormatter9(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(485, 492, 6815));
            DateFormats.setFormatter9(simpleDateFormat);
        }

        public final void setFormatter10(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(346, 353, 7551));
            DateFormats.setFormatter10(simpleDateFormat);
        }

        public final void setFormatter11(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(728, 735, 7838));
            DateFormats.setFormatter11(simpleDateFormat);
        }

        public final void setFormatter12(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(226, 233, 4038));
            DateFormats.setFormatter12(simpleDateFormat);
        }

        public final void setFormatter13(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(184, 191, 3295));
            DateFormats.setFormatter13(simpleDateFormat);
        }

        public final void setFormatter14(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(144, 151, 9765));
            DateFormats.setFormatter14(simpleDateFormat);
        }

        public final void setFormatter15(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(108, 115, 5691));
            DateFormats.setFormatter15(simpleDateFormat);
        }

        public final void setFormatter16(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(67, 74, 152));
            DateFormats.setFormatter16(simpleDateFormat);
        }

        public final void setFormatter17(@NotNull SimpleDateFormat simpleDateFormat) {
            Intrinsics.checkParameterIsNotNull(simpleDateFormat, $(29, 36, 8385));
            DateFormats.setFormatter17(simpleDateFormat);
        }

        @JvmStatic
        @NotNull
        public final String formatMillis1(long j) {
            String format = getFormatter5().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(353, 390, 3848));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis2(long j) {
            String format = getFormatter1().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(397, 439, 6292));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis3(long j) {
            String format = getFormatter2().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(492, 540, 7497));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis4(long j) {
            String format = getFormatter3().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(547, 589, 6086));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis5(long j) {
            String format = getFormatter4().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(596, 639, 4257));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis6(long j) {
            String format = getFormatter6().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(646, 683, 3197));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis7(long j) {
            String format = getFormatter7().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(271, 306, 128));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis8(long j) {
            String format = getFormatter8().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(233, 264, 4383));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis9(long j) {
            String format = getFormatter9().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(446, 485, 5041));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis10(long j) {
            String format = getFormatter10().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(313, 346, 6307));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis11(long j) {
            String format = getFormatter11().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(690, 728, 6969));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis12(long j) {
            String format = getFormatter12().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(191, 226, 2069));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis13(long j) {
            String format = getFormatter13().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(151, 184, 3397));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis14(long j) {
            String format = getFormatter14().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(115, 144, 3516));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis15(long j) {
            String format = getFormatter15().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(74, 108, 6835));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis16(long j) {
            String format = getFormatter16().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(36, 67, 2374));
            return format;
        }

        @JvmStatic
        @NotNull
        public final String formatMillis17(long j) {
            String format = getFormatter17().format(new Date(j));
            Intrinsics.checkExpressionValueIsNotNull(format, $(0, 29, 9767));
            return format;
        }

        // Decodes a slice of the table by XOR-ing each entry with the key.
        private static String $(int i, int i2, int i3) {
            char[] cArr = new char[(i2 - i)];
            for (int i4 = 0; i4 < i2 - i; i4++) {
                cArr[i4] = (char) ($[i + i4] ^ i3);
            }
            return new String(cArr);
        }
    }

    // Decodes a slice of the table by XOR-ing each entry with the key.
    private static String $(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) ($[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis17(long j) {
        return Companion.formatMillis17(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis16(long j) {
        return Companion.formatMillis16(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis15(long j) {
        return Companion.formatMillis15(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis14(long j) {
        return Companion.formatMillis14(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis13(long j) {
        return Companion.formatMillis13(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis12(long j) {
        return Companion.formatMillis12(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis8(long j) {
        return Companion.formatMillis8(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis7(long j) {
        return Companion.formatMillis7(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis10(long j) {
        return Companion.formatMillis10(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis1(long j) {
        return Companion.formatMillis1(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis5(long j) {
        return Companion.formatMillis5(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis9(long j) {
        return Companion.formatMillis9(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis2(long j) {
        return Companion.formatMillis2(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis3(long j) {
        return Companion.formatMillis3(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis4(long j) {
        return Companion.formatMillis4(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis6(long j) {
        return Companion.formatMillis6(j);
    }

    @JvmStatic
    @NotNull
    public static final String formatMillis11(long j) {
        return Companion.formatMillis11(j);
    }

    static {
        Locale locale = Locale.CHINA;
        formatter1 = new SimpleDateFormat($(0, 17, 1271), locale);
        Locale locale3 = Locale.CHINA;
        formatter2 = new SimpleDateFormat($(17, 36, 1506), locale3);
        Locale locale4 = Locale.CHINA;
        formatter3 = new SimpleDateFormat($(36, 59, 7390), locale4);
        Locale locale5 = Locale.CHINA;
        formatter4 = new SimpleDateFormat($(59, 78, 595), locale5);
        Locale locale6 = Locale.CHINA;
        formatter5 = new SimpleDateFormat($(78, 94, 10431), locale6);
        Locale locale7 = Locale.CHINA;
        formatter6 = new SimpleDateFormat($(94, 104, 11608), locale7);
        Locale locale8 = Locale.CHINA;
        formatter7 = new SimpleDateFormat($(104, 119, 2879), locale8);
        Locale locale9 = Locale.CHINA;
        formatter8 = new SimpleDateFormat($(119, 127, 11981), locale9);
        Locale locale10 = Locale.CHINA;
        formatter9 = new SimpleDateFormat($(127, 141, 4081), locale10);
        Locale locale11 = Locale.CHINA;
        formatter10 = new SimpleDateFormat($(141, 149, 1173), locale11);
        Locale locale12 = Locale.CHINA;
        formatter11 = new SimpleDateFormat($(149, 159, 1633), locale12);
        Locale locale13 = Locale.CHINA;
        formatter12 = new SimpleDateFormat($(159, 173, 11820), locale13);
        Locale locale14 = Locale.CHINA;
        formatter13 = new SimpleDateFormat($(173, 185, 11645), locale14);
        Locale locale15 = Locale.CHINA;
        formatter14 = new SimpleDateFormat($(185, 190, 4043), locale15);
        Locale locale16 = Locale.CHINA;
        formatter15 = new SimpleDateFormat($(190, 202, 3817), locale16);
        Locale locale17 = Locale.CHINA;
        formatter16 = new SimpleDateFormat($(202, 210, 10902), locale17);
        Locale locale18 = Locale.CHINA;
        formatter17 = new SimpleDateFormat($(210, 215, 3007), locale18);
    }
}
