/*
 * Reads a private field of the player library's global configuration by reflection, and detaches
 * views from FrameLayout parents; the field name is built at runtime from an XOR table.
 */
package app.pip;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

import java.lang.reflect.Field;

public final class PipViewUtils {

    /**
     * Any failure, such as the field not existing, prints the trace and returns null, so callers
     * must handle null.
     */
    public static Object readConfigField() {
        VideoViewConfig config = VideoViewManager.getConfig();
        Object result = null;
        try {
            Field declaredField = config.getClass().getDeclaredField(decode(0, 14, 2638));
            declaredField.setAccessible(true);
            result = declaredField.get(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Only FrameLayout parents are handled; other parents are left unchanged.
     */
    public static void detachFromParent(View view){
        if(view == null) return;
        ViewParent p= view.getParent();
        if(p instanceof FrameLayout)
            ((FrameLayout) p).removeView(view);
    }

    private static short[] encodedChars = {2595, 2590, 2594, 2607, 2615, 2603, 2620, 2568, 2607, 2605, 2618, 2593, 2620, 2615};

    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
