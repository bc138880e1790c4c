package cn.dorrivio.vod.pip;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * The floating window of picture-in-picture: a 16:9 frame at (x, y), 250dp wide, laid over the
 * screens by the window manager; it holds the player while it floats.
 */
public class FloatView extends FrameLayout {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

    public FloatView(Context context, int x, int y) {
        super(context);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = PlayerUtils.dp2px(context, 250);
        params.height = params.width * 9 / 16;
        params.x = x;
        params.y = y;
    }

    /** In the window from addView on (its parent is then the window's root), before it is drawn. */
    public void addToWindow() {
        if (getParent() == null) {
            windowManager.addView(this, params);
        }
    }

    public void removeFromWindow() {
        if (getParent() != null) {
            windowManager.removeViewImmediate(this);
        }
    }
}
