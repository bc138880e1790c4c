/*
 * Boots the app through StartApp.launch against VodServer, takes the RankFragment at tab position
 * 1 and waits on the main looper until its adapter holds six videos. It then reads the laid-out
 * rows in rank order: names, scores, counts, type and description, picture badges for the first
 * three places and numbers for the rest. A tap on the first row must start NewPlayActivity with
 * that video's id. The covers are checked last, since they only become bitmaps once their images
 * have loaded.
 */
package cn.dorrivio.vod;

import static cn.dorrivio.vod.ListViews.rows;
import static cn.dorrivio.vod.ListViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.dorrivio.vod.bean.VodBean;
import cn.dorrivio.vod.ui.play.NewPlayActivity;
import cn.dorrivio.vod.ui.rank.RankFragment;

/** The rank tab lists the server stand-in's videos by the first category's count. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RankTabTest {

    @Test
    public void rowsInRankOrderWithBadgesScoreTagsAndCount() throws Exception {
        RankFragment rank = ListViews.tab(StartApp.launch(), 1);
        // Data arrives asynchronously from VodServer, so nothing is read until the adapter holds
        // all six items; the tall h2000dp screen on the class gives room for all six rows to be
        // laid out at once.
        MainLooper.runUntil(() -> rank.adapter.getItemCount() == 6);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = rank.getView().findViewById(R.id.recycler_view);

        // The order follows the counts checked below, 900 down to 150, not the scores: Sky Whale
        // has the top score, 9.4, yet is fifth.
        assertEquals(List.of("Garden Street", "Cold Case Unit", "Paper Moon Road", "Harbor Lights", "Sky Whale", "Silent Orbit"),
                texts(list, R.id.tv_name));
        assertEquals(List.of("8.2", "8.9", "7.9", "8.7", "9.4", "9.1"), texts(list, R.id.tv_score));
        List<String> counts = texts(list, R.id.tv_count);
        String[] values = {"900", "720", "610", "320", "280", "150"};
        for (int i = 0; i < 6; i++) {
            // contains, not equals, so text around the number is allowed; the actual text becomes
            // the failure message.
            assertTrue(counts.get(i), counts.get(i).contains(values[i]));
        }
        String type = texts(list, R.id.tv_type).get(2);
        assertTrue(type, type.startsWith("Movies") && type.endsWith("Road") && type.contains("Comedy"));
        assertEquals("Two brothers drive across the desert.", texts(list, R.id.tv_desc).get(2));

        // the first three rows show their badge picture, the others their place
        int[] badges = {R.drawable.rank_1, R.drawable.rank_2, R.drawable.rank_3};
        for (int i = 0; i < 3; i++) {
            ImageView badge = rows(list).get(i).findViewById(R.id.iv_tag);
            assertEquals(View.VISIBLE, badge.getVisibility());
            // Both sides are cast to ColorDrawable, so the rank_1 to rank_3 resources must be
            // colour drawables for this comparison to run at all.
            assertEquals(((ColorDrawable) ContextCompat.getDrawable(badge.getContext(), badges[i])).getColor(),
                    ((ColorDrawable) badge.getBackground()).getColor());
            assertEquals(Color.WHITE, ((TextView) rows(list).get(i).findViewById(R.id.tv_tag)).getCurrentTextColor());
        }
        assertEquals(View.INVISIBLE, rows(list).get(3).findViewById(R.id.iv_tag).getVisibility());
        assertEquals(List.of("4", "5", "6"), texts(list, R.id.tv_tag).subList(3, 6));

        // a tap on a row opens the player on its video
        rows(list).get(0).findViewById(R.id.total_view).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewPlayActivity.class.getName(), play.getComponent().getClassName());
        // -1 is the default when VOD_ID is absent, so a missing extra fails unless the first
        // video's id is itself -1.
        assertEquals(((VodBean) rank.adapter.getItems().get(0)).getId(), play.getIntExtra(NewPlayActivity.VOD_ID, -1));

        MainLooper.runUntil(() -> rows(list).stream().allMatch(row -> ((ImageView) row.findViewById(R.id.iv_cover)).getDrawable() instanceof BitmapDrawable));
        // allMatch is true on an empty list, so this explicit check on row index 5 also proves
        // that the sixth row exists and holds its bitmap.
        assertTrue(((ImageView) rows(list).get(5).findViewById(R.id.iv_cover)).getDrawable() instanceof BitmapDrawable);
    }
}
