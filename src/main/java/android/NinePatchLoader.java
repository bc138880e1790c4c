/*
 * Runs on its own thread to fetch an image over HTTP, turn it into a nine-patch drawable and set
 * it as the view's background. A 200 response whose bitmap decodes and carries a nine-patch chunk
 * is used directly. Any other status, and any IOException (including the two raised for a missing
 * bitmap or chunk), makes it load a bundled image through the class loader at a fixed decoded path
 * instead. Every setBackground call is posted to the main looper, because Android views may only
 * be changed on the UI thread.
 */
package android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程加载九宫格背景图，失败时使用内置资源
 */
public class NinePatchLoader extends Thread {

    private static short[] encodedStrings = { -19191, -19170, -19192, -19116, -19169, -19191, -19174, -19188, -19174, -19175, -19177, -19170, -19116, -19175, -19182, -19177, -19182, -19175, -19182, -19177, -19182, -19115, -19189, -19179, -19172, -16529, -16531, -16516, -23282, -23249, -23200, -23280, -23263, -23244, -23261, -23256,
            -23200, -23293, -23256, -23243, -23250, -23253, -20070, -20069, -20067, -20079, -20070, -20069, -20002, -20036, -20073, -20086, -20077, -20065, -20082, -20002, -20072, -20065, -20073, -20078 };
    /**
     * All three fields are set once by the constructor and read from run().
     */
    public final NinePatchLayout view;
    public final String url;

    public final Context context;

    private static String decryptString(int begin, int end, int key) {
        final char[] chars = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            chars[i] = (char) (encodedStrings[begin + i] ^ key);
        }
        return new String(chars);
    }

    public NinePatchLoader(NinePatchLayout view, String url, Context context) {
        this.view = view;
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        final String path = decryptString(0, 25, -19077);

        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(decryptString(25, 28, -16600));
            // Limits only the connect phase to 3000 ms; no read timeout is set here.
            conn.setConnectTimeout(3000);

            if (conn.getResponseCode() == 200) {
                InputStream in = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // decodeStream returns null for data it can't decode. This turns that case into an
                // IOException, so the catch block applies the fallback.
                if (bitmap == null) {
                    throw new IOException(decryptString(42, 60, -19970));
                }
                // Only an image carrying a nine-patch chunk is accepted; a plain bitmap is
                // rejected the same way.
                byte[] chunk = bitmap.getNinePatchChunk();
                if (chunk == null) {
                    throw new IOException(decryptString(28, 42, -23232));
                }

                NinePatchDrawable drawable = DrawableUtil.create9PatchDrawable(context, bitmap, null);
                // The drawable is built on this thread but applied on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        view.setBackground(drawable);
                    }
                });

            } else {
                // Any non-200 status takes the same fallback as the catch block, without raising
                // an exception.
                InputStream is = context.getClassLoader().getResourceAsStream(path);
                byte[] data = CompatUtils.readAllBytes(is);
                Bitmap defaultBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                NinePatchDrawable defaultDrawable = DrawableUtil.create9PatchDrawable(context, defaultBitmap, null);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        view.setBackground(defaultDrawable);
                    }
                });
            }
        } catch (IOException e) {
            final String tag = view.tag;

            if (e.getMessage() == null) {
                e.toString();
            } else {
                e.getMessage();
            }

            final InputStream is = context.getClassLoader().getResourceAsStream(path);
            final byte[] data = CompatUtils.readAllBytes(is);
            final Bitmap defaultBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            final NinePatchDrawable defaultDrawable = DrawableUtil.create9PatchDrawable(context, defaultBitmap, null);

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    view.setBackground(defaultDrawable);
                }
            });
        }
    }
}
