/*
 * Checks BannerImageLoader as a banner uses it: it makes an ImageView per page and loads an
 * address into it, reporting the bitmap it shows through a callback, either the fitted picture or
 * a placeholder. A second test serves real nine-patch bytes from a local HttpServer and checks
 * that NinePatchLayout.loadBackground turns them into a NinePatchDrawable background.
 */
package cn.dorrivio.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.NinePatchLayout;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.image.BannerImageLoader;
import app.image.ImageItem;
import standin.VodServer;

/** Banner pictures through BannerImageLoader, and NinePatchLayout's background from an address. */
@RunWith(RobolectricTestRunner.class)
public class BannerAndBackgroundTest {

    @Test
    public void bannerPagesGetTheRoundedPictureOrThePlaceholder() throws Exception {
        Activity launcher = StartApp.launch();
        String picture = VodServer.shared().url() + "pic/banner-1.png";
        // Unlike the first address, this one is outside pic/, so the expected bitmap is the
        // placeholder, measured against blur_bg's intrinsic width.
        String missing = VodServer.shared().url() + "banner-2.png";
        Map<String, Bitmap> ready = new HashMap<>();
        // The callback stores the bitmap by address, so a map of two entries means both pages have
        // been answered.
        BannerImageLoader loader = new BannerImageLoader().setCallback((bitmap, url) -> ready.put(url, bitmap));
        // as a Banner does for each page
        for (String url : new String[] {picture, missing}) {
            ImageView page = loader.createImageView(launcher);
            // Each page is added at 320 × 180, which is why the loaded picture is expected at the
            // page width of 320.
            launcher.addContentView(page, new ViewGroup.LayoutParams(320, 180));
            loader.displayImage(launcher, new ImageItem(url), page);
        }
        MainLooper.runUntil(() -> ready.size() == 2);

        Bitmap shown = ready.get(picture);
        assertEquals(320, shown.getWidth());
        Bitmap placeholder = ready.get(missing);
        assertEquals(launcher.getDrawable(R.drawable.blur_bg).getIntrinsicWidth(), placeholder.getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the nine-patch chunk is only decoded natively
    public void ninePatchLayoutTakesItsBackgroundFromAnAddress() throws Exception {
        Activity launcher = StartApp.launch();
        byte[] ninePatch;
        // The bytes come from a framework nine-patch resource, so they carry a real nine-patch
        // chunk.
        try (InputStream in = launcher.getResources().openRawResource(android.R.drawable.editbox_background_normal)) {
            ninePatch = in.readAllBytes();
        }
        // Port 0 takes any free port, and the handler answers every path with the same bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, ninePatch.length);
            exchange.getResponseBody().write(ninePatch);
            exchange.close();
        });
        server.start();
        try {
            NinePatchLayout layout = new NinePatchLayout(launcher);
            layout.loadBackground(launcher, "http://localhost:" + server.getAddress().getPort() + "/bg.9.png");
            // Waits until the background has been set, then checks that the chunk survived as a
            // NinePatchDrawable rather than a plain bitmap.
            MainLooper.runUntil(() -> layout.getBackground() != null);
            assertTrue(layout.getBackground() instanceof NinePatchDrawable);
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop(0);
        }
    }
}
