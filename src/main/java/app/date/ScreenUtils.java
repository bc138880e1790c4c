/*
 * Converts sizes between dp, sp and pixels and reads the screen's pixel size, all from the display
 * metrics of the given Context. Every method first checks its arguments with Kotlin's Intrinsics
 * helpers, which throw on null, passing strings that decode builds from the keys table.
 * Conversions to pixels go through TypedValue.applyDimension, the reverse divides by density or
 * scaledDensity, and all results are truncated to whole numbers.
 */
package app.date;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class ScreenUtils {
    /**
     * The class keeps no per-instance fields, so this one shared instance serves every caller.
     */
    public static final ScreenUtils instance = new ScreenUtils();
    /**
     * Read only by decode; each method names a slice of this table and an XOR key to build the
     * strings it hands to the null checks, to getSystemService and to the exception.
     */
    private static short[] keys = {5474, 5486, 5487, 5493, 5476, 5497, 5493, 3922, 3916, 3915, 3905, 3914, 3922, 9264, 9259, 9266, 9266, 9342, 9277, 9279, 9264, 9264, 9265, 9258, 9342, 9276, 9275, 9342, 9277, 9279, 9261, 9258, 9342, 9258, 9265, 9342, 9264, 9265, 9264, 9331, 9264, 9259, 9266, 9266, 9342, 9258, 9255, 9262, 9275, 9342, 9279, 9264, 9274, 9260, 9265, 9271, 9274, 9328, 9256, 9271, 9275, 9257, 9328, 9225, 9271, 9264, 9274, 9265, 9257, 9235, 9279, 9264, 9279, 9273, 9275, 9260, 6359, 6363, 6362, 6336, 6353, 6348, 6336, 2064, 2076, 2077, 2055, 2070, 2059, 2055, 2141, 2049, 2070, 2048, 2076, 2054, 2049, 2064, 2070, 2048, 6159, 6147, 6146, 6168, 6153, 6164, 6168, 7988, 7978, 7981, 7975, 7980, 7988, 2694, 2717, 2692, 2692, 2760, 2699, 2697, 2694, 2694, 2695, 2716, 2760, 2698, 2701, 2760, 2699, 2697, 2715, 2716, 2760, 2716, 2695, 2760, 2694, 2695, 2694, 2757, 2694, 2717, 2692, 2692, 2760, 2716, 2705, 2712, 2701, 2760, 2697, 2694, 2700, 2714, 2695, 2689, 2700, 2758, 2718, 2689, 2701, 2719, 2758, 2751, 2689, 2694, 2700, 2695, 2719, 2725, 2697, 2694, 2697, 2703, 2701, 2714, 8188, 8176, 8177, 8171, 8186, 8167, 8171, 457, 453, 452, 478, 463, 466, 478, 388, 472, 463, 473, 453, 479, 472, 457, 463, 473, 8417, 8429, 8428, 8438, 8423, 8442, 8438, 3480, 3476, 3477, 3471, 3486, 3459, 3471, 3541, 3465, 3486, 3464, 3476, 3470, 3465, 3480, 3486, 3464, 215, 219, 218, 192, 209, 204, 192, 3751, 3755, 3754, 3760, 3745, 3772, 3760, 3818, 3766, 3745, 3767, 3755, 3761, 3766, 3751, 3745, 3767};

    public final int dpToPx(@NotNull Context context, float value) {
        Intrinsics.checkParameterIsNotNull(context, decode(76, 83, 6324));
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, decode(83, 100, 2163));
        // The (int) cast truncates, so 10dp at density 2.75 gives 27.5
        // and returns 27.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics());
    }

    public final int getScreenHeight(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, decode(0, 7, 5377));
        // If getSystemService returns null, a TypeCastException with a decoded message is thrown
        // here, since casting null would not fail and the error would only surface later as a
        // NullPointerException at getDefaultDisplay.
        Object service = context.getSystemService(decode(7, 13, 3877));
        if(service == null) {
            throw new TypeCastException(decode(13, 76, 9310));
        }
        WindowManager windowManager = (WindowManager)service;
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the empty DisplayMetrics in place; the sizes follow the current
        // rotation, so height and width swap when the device turns.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public final int getScreenWidth(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, decode(100, 107, 6252));
        Object service = context.getSystemService(decode(107, 113, 8003));
        if(service == null) {
            throw new TypeCastException(decode(113, 176, 2792));
        }
        WindowManager windowManager = (WindowManager)service;
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public final float pxToSp(@NotNull Context context, float value) {
        Intrinsics.checkParameterIsNotNull(context, decode(200, 207, 8322));
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, decode(207, 224, 3579));
        // The int cast truncates before the float return widens it again, so the result is a whole
        // number: 40px at scaledDensity 3.0 gives 13.33 and returns 13.0.
        return (int)(value / resources.getDisplayMetrics().scaledDensity);
    }

    public final int spToPx(@NotNull Context context, float value) {
        Intrinsics.checkParameterIsNotNull(context, decode(224, 231, 180));
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, decode(231, 248, 3780));
        // COMPLEX_UNIT_SP uses scaledDensity and so follows the font scale. The
        // result is truncated like dpToPx.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.getDisplayMetrics());
    }

    // Builds a string from keys[start..end) by XOR-ing each entry with key.
    private static String decode(int start, int end, int key) {
        // The result has end - start characters, so decode(0, 7, key) gives seven; end below start
        // or past the table's length throws.
        char[] chars = new char[end - start];
        int index = 0;
        while(index < end - start) {
            // The XOR of two values is an int; the char cast keeps its low 16 bits.
            chars[index] = (char)(keys[start + index] ^ key);
            ++index;
        }
        return new String(chars);
    }

    public final int pxToDp(@NotNull Context context, float value) {
        Intrinsics.checkParameterIsNotNull(context, decode(176, 183, 8095));
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, decode(183, 200, 426));
        // Dividing by density and casting truncates toward zero: 100px at density 3.0 gives 33.33
        // and returns 33.
        return (int)(value / resources.getDisplayMetrics().density);
    }
}
