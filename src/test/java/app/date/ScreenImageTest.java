/*
 * Robolectric tests of the screen, URL, regex and date helpers and of ImageUtils2's view capture
 * and bitmap saving, run at xhdpi density, where one dp is two pixels. Views are laid out with
 * measureAndLayout before capture, since a view that was never laid out has zero size. The
 * FileImageDecoding shadow replaces MediaStore's path-based insertImage so that saveBitmap can
 * reach the media store under Robolectric.
 */
package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Screen and text helpers; view, list and recycler capture, and saved bitmaps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi", shadows = ScreenImageTest.FileImageDecoding.class)
public class ScreenImageTest {

    @Test
    public void screenAndTextHelpersFollowTheirRules() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ScreenUtils screen = new ScreenUtils();
        // At density 2, 10 dp gives 20 px, and pxToDp turns 20 px back into 10.
        assertEquals(20, screen.dpToPx(context, 10f));
        assertEquals(20, ImageUtils2.dp2px(context, 10f));
        assertEquals(10, screen.pxToDp(context, screen.dpToPx(context, 10f)));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, screen.getScreenWidth(context));
        assertEquals(metrics.heightPixels, screen.getScreenHeight(context));

        String address = "http://example.com/index.html";
        // A URL with a scheme passes through unchanged.
        assertEquals(address, UrlUtils.normalizeUrl(address));
        // Text without a scheme is URL-encoded and placed after a prefix: the encoded words must
        // appear, but not at the start.
        String search = UrlUtils.normalizeUrl("cartoon movies");
        assertTrue(search.contains(URLEncoder.encode("cartoon movies", "UTF-8")));
        assertFalse(search.startsWith(URLEncoder.encode("cartoon movies", "UTF-8")));

        // findAllMatches returns each match in order, and removeMatches turns null into an empty
        // string.
        assertEquals(Arrays.asList("12", "345"), RegexUtils.findAllMatches("a12b345", "\\d+"));
        assertEquals("", RegexUtils.removeMatches(null));

        // formatMillis2 uses whatever formatter1 holds when it is called. After a year-only format
        // is swapped in, 86,400,000 ms, one day after the epoch, prints 1970 in any time zone.
        SimpleDateFormat shared = DateFormats.Companion.getFormatter1();
        assertEquals(shared.format(new Date(86_400_000L)), DateFormats.formatMillis2(86_400_000L));
        DateFormats.Companion.setFormatter1(new SimpleDateFormat("yyyy", Locale.US));
        assertEquals("1970", DateFormats.formatMillis2(86_400_000L));
        // Restores the shared formatter so that later tests see the original.
        DateFormats.Companion.setFormatter1(shared);
    }

    @Test
    public void laidOutViewIsCapturedAndABitmapIsSavedToTheMediaStore() {
        Context context = RuntimeEnvironment.getApplication();
        TextView view = new TextView(context);
        view.setText("capture");
        // Lays the view out at 300 by 120; the captured bitmap must then match the view's laid-out
        // size.
        ImageUtils2.measureAndLayout(view, 300, 120);
        Bitmap captured = ImageUtils2.captureView(view);
        assertNotNull(captured);
        assertEquals(view.getWidth(), captured.getWidth());
        assertEquals(view.getHeight(), captured.getHeight());

        // A 40 by 30 bitmap must land in a non-empty file, and an insert into the external images
        // content URI must be recorded.
        File saved = ImageUtils2.saveBitmap(context, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        assertNotNull(saved);
        assertTrue(saved.length() > 0);
        assertTrue(shadowOf(context.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> s.getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())));
    }

    @Test
    public void listAndRecyclerCapturesPassOverAnEmptyRow() {
        Context context = RuntimeEnvironment.getApplication();
        ListView list = new ListView(context);
        // Rows are 40, 0 and 40 pixels tall, so a capture that steps over the empty middle row is
        // 80 tall and 300 wide. Resource id 0 is never inflated because getView is overridden.
        list.setAdapter(new ArrayAdapter<Integer>(context, 0, Arrays.asList(40, 0, 40)) {
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(context, getItem(position));
            }
        });
        RecyclerView recycler = new RecyclerView(context);
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // The view type doubles as the row height, so each holder's row is created at its
            // final height.
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int height) {
                return new RecyclerView.ViewHolder(row(context, height)) {};
            }

            // There is nothing to bind, since the height comes from the view type.
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 3;
            }

            public int getItemViewType(int position) {
                // The middle row gets type 0, and so height 0; the others get 40.
                return position == 1 ? 0 : 40;
            }
        });
        ImageUtils2.measureAndLayout(list, 300, 400);
        ImageUtils2.measureAndLayout(recycler, 300, 400);
        for (Bitmap shot : Arrays.asList(ImageUtils2.captureListView(list), ImageUtils2.captureRecyclerView(recycler))) {
            assertEquals(300, shot.getWidth());
            assertEquals(80, shot.getHeight());
        }
    }

    /**
     * An empty View measures to its minimum height, and the blue background gives it pixels to
     * draw.
     */
    private static View row(Context context, int height) {
        View row = new View(context);
        row.setMinimumHeight(height);
        row.setBackgroundColor(Color.BLUE);
        return row;
    }

    /**
     * Robolectric's legacy graphics can't run ImageDecoder on a file, which the platform's
     * insertImage(resolver, path, ...) uses; decode the file with BitmapFactory and hand it to
     * the platform's own bitmap overload instead.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class FileImageDecoding {
        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
            return MediaStore.Images.Media.insertImage(cr, BitmapFactory.decodeFile(imagePath), name, description);
        }
    }
}
