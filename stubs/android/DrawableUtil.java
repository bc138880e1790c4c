package android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stands in for the NinePatchChunk library's create9PatchDrawable (not served): a NinePatchDrawable
 * from a bitmap that carries its nine-patch chunk (a compiled .9.png), padded as the chunk says.
 */
public final class DrawableUtil {

    public static NinePatchDrawable create9PatchDrawable(Context context, Bitmap bitmap, String srcName) {
        byte[] chunk = bitmap.getNinePatchChunk();
        // Res_png_9patch: 4 count bytes, 2 offsets, then the padding left, right, top, bottom
        ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        Rect padding = new Rect(buffer.getInt(12), buffer.getInt(20), buffer.getInt(16), buffer.getInt(24));
        return new NinePatchDrawable(context.getResources(), bitmap, chunk, padding, srcName);
    }
}
