/*
 * A LinearLayout whose background can be replaced from a URL. loadBackground hands the work to a
 * NinePatchLoader thread, which later sets the background on the main thread.
 */
package android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NinePatchLayout extends LinearLayout {

    /**
     * Read by NinePatchLoader when a load fails.
     */
    public final String tag = NinePatchLayout.class.getSimpleName();

    private static short[] encodedStrings = new short[] { 6133, 6134, 6136, 6141, 6073, 6076, 6122 };

    public NinePatchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NinePatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NinePatchLayout(Context context) {
        super(context);
    }

    private static String decryptString(int begin, int end, int key) {
        final char[] chars = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            chars[i] = (char) (encodedStrings[begin + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * 加载背景图片
     */
    public void loadBackground(Context context, final String pictureUrl) {
        String.format(decryptString(0, 7, 6041), pictureUrl);
        // Returns at once; the background changes only when the thread posts its drawable.
        new NinePatchLoader(NinePatchLayout.this, pictureUrl, context).start();
    }
}
