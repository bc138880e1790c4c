package app.date;

import android.text.TextUtils;

import cn.dorrivio.vod.R;
import kotlin.Pair;

/**
 * The badge over a card's picture: its text (the video's badge key, empty for none) and its
 * background, alternating with the item's place so that neighbouring badges differ.
 */
public class BadgeProvider {

    public static Pair<String, Integer> getBadge(int position, String badgeKey) {
        if (TextUtils.isEmpty(badgeKey)) {
            return new Pair<>("", 0);
        }
        return new Pair<>(badgeKey, position % 2 == 0 ? R.drawable.badge_bg : R.drawable.badge_bg_alt);
    }
}
