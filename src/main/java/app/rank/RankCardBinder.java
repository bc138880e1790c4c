/*
 * Binds one ranked video item into a list card, covering the rank badge, the text fields, a
 * per-category count line and a rounded cover image. onCreateViewHolder inflates the card and
 * CardViewHolder looks up its views once. onBindViewHolder then fills them from a VodBean on each
 * bind. The category given to the constructor chooses which of the bean's four counts is shown.
 * Clicks on the card's total view come back to this binder, which passes them to the listener set
 * through setClickListener. All literal text is built at run time by the private $ helper from the
 * shared short table.
 */
package app.rank;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorrivio.av.R;
import cn.dorrivio.vod.App;
import cn.dorrivio.vod.bean.VodBean;

import com.blankj.utilcode.util.ColorUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.drakeet.multitype.ItemViewBinder;

public class RankCardBinder extends ItemViewBinder<VodBean, RankCardBinder.CardViewHolder> implements View.OnClickListener {
    /**
     * Each run of the table is one string. $(start, end, key) turns entries start to end-1 into
     * characters by XOR with key. Changing any entry or key changes the text that every caller
     * gets.
     */
    private static short[] $ = {8110, 8140, 8120, 8140, 8120, 8140, 8120, 1534, 4979, 1943, 1804, 3177, 32103, 22307,
            6456, 6433, 6442, 6417, 6438, 6439, 6458, 6461, 6417, 6457, 6443, 6443, 6437, 6510, 6442, 6443, 6461, 6445,
            6702, 6711, 6716, 6663, 6704, 6705, 6700, 6699, 6663, 6709, 6711, 6710, 6700, 6704, 6776, 6716, 6717, 6699,
            6715, 6637, 6644, 6655, 6596, 6643, 6642, 6639, 6632, 6587, 6655, 6654, 6632, 6648, 876, 885, 894, 837, 882,
            883, 878, 873, 837, 894, 891, 867, 826, 894, 895, 873, 889, 31736, 32269, 32670};
    /**
     * Chosen per binder instance at construction. It is matched against four keys in
     * onBindViewHolder, and an unmatched value leaves the count line untouched.
     */
    public String category;
    /**
     * Optional, and may stay null, in which case card clicks are dropped.
     */
    public View.OnClickListener clickListener;

    public RankCardBinder(String category) {
        this.category = category;
    }

    /** The category whose count is the first one (getFirstRankCount). */
    public static String firstCategory() {
        return $(32, 51, 6744);
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public RankCardBinder setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * The clicked view carries its bound VodBean as its tag, which is set in onBindViewHolder, so
     * the listener can get the item back through v.getTag().
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, @NonNull VodBean item) {
        // totalView is null when the layout has no such id, and then the card has no click
        // handling.
        if (holder.totalView != null) {
            holder.totalView.setOnClickListener(this);
            holder.totalView.setTag(item);
        }

        // Both badge views are reset first because holders are recycled. Without this, a badge
        // from an earlier top-three position could show on a later row.
        holder.tagText.setVisibility(View.INVISIBLE);
        CardViewHolder.getTagIcon(holder).setVisibility(View.INVISIBLE);

        // The badge follows the adapter position, not a field of the item. Positions 0, 1 and 2
        // get an icon drawable plus one decoded character. All other positions show plain text of
        // position + 1, for example position 3 shows "4".
        switch (holder.getAdapterPosition()) {
            case 0:
                holder.tagText.setTextColor(App.getInstance().getContext().getResources().getColor(R.color.white));
                holder.tagText.setVisibility(View.VISIBLE);
                CardViewHolder.getTagIcon(holder).setVisibility(View.VISIBLE);
                holder.tagText.setText($(9, 10, 1958));
                CardViewHolder.getTagIcon(holder).setBackgroundResource(cn.dorrivio.vod.R.drawable.rank_1);
                break;
            case 1:
                holder.tagText.setTextColor(App.getInstance().getContext().getResources().getColor(R.color.white));
                holder.tagText.setVisibility(View.VISIBLE);
                CardViewHolder.getTagIcon(holder).setVisibility(View.VISIBLE);
                holder.tagText.setText($(8, 9, 4929));
                CardViewHolder.getTagIcon(holder).setBackgroundResource(cn.dorrivio.vod.R.drawable.rank_2);
                break;
            case 2:
                holder.tagText.setTextColor(App.getInstance().getContext().getResources().getColor(R.color.white));
                holder.tagText.setVisibility(View.VISIBLE);
                CardViewHolder.getTagIcon(holder).setVisibility(View.VISIBLE);
                holder.tagText.setText($(7, 8, 1485));
                CardViewHolder.getTagIcon(holder).setBackgroundResource(cn.dorrivio.vod.R.drawable.rank_3);
                break;
            default:
                // The colour string is parsed on every bind for rows past the top three.
                holder.tagText.setTextColor(Color.parseColor($(0, 7, 8077)));
                holder.tagText.setVisibility(View.VISIBLE);
                CardViewHolder.getTagIcon(holder).setVisibility(View.INVISIBLE);
                holder.tagText.setText(String.valueOf(holder.getAdapterPosition() + 1));
        }

        holder.nameText.setText(item.getTitle());
        // The same one-character separator joins the type name to the tags and also replaces every
        // regex match inside the tags.
        String separator = $(10, 11, 1827);
        // replaceAll treats its first argument as a regular expression, not as a literal string.
        String type = item.getTags().replaceAll($(11, 12, 3141), separator);
        holder.typeText.setText(item.getType().getTypeName() + separator + type);
        holder.descText.setText(item.getBlurb());
        // Only items whose type name equals the decoded constant get the bold title variant. The
        // else branch switches bold off again so that a recycled holder does not keep it.
        if (item.getType().getTypeName().equals($(12, 14, 2130))) {
            holder.scoreText.setTextColor(ColorUtils.getColor(R.color.white));
            holder.scoreText.getPaint().setFakeBoldText(true);
            holder.scoreText.setText(item.getBoldUpTitle());
        } else {
            holder.scoreText.setTextColor(ColorUtils.getColor(R.color.white));
            holder.scoreText.setText(item.getUpTitle());
            holder.scoreText.getPaint().setFakeBoldText(false);
        }

        // map the category key to the count column it shows
        String category = this.category;
        int rankIndex = -1;
        // The hash narrows the choice and equals confirms it, so a string that only shares a hash
        // still gets rankIndex -1. The key tested for index 0 is the same one firstCategory
        // returns.
        switch (category.hashCode()) {
            case -1639407040:
                if (category.equals($(64, 81, 794))) {
                    rankIndex = 2;
                }
                break;
            case -1397942019:
                if (category.equals($(51, 64, 6555))) {
                    rankIndex = 3;
                }
                break;
            case -925175012:
                if (category.equals($(32, 51, 6744))) {
                    rankIndex = 0;
                }
                break;
            case 631539442:
                if (category.equals($(14, 32, 6478))) {
                    rankIndex = 1;
                }
                break;
            default:
                break;
        }
        String suffix = $(81, 82, 4313);
        String prefix = $(82, 84, 6816);
        // A rankIndex of -1 matches no case, so countText keeps whatever text it held before this
        // bind.
        switch (rankIndex) {
            case 0:
                holder.countText.setText(prefix + item.getFirstRankCount() + suffix);
                break;
            case 1:
                holder.countText.setText(prefix + item.getSecondRankCount() + suffix);
                break;
            case 2:
                holder.countText.setText(prefix + item.getThirdRankCount() + suffix);
                break;
            case 3:
                holder.countText.setText(prefix + item.getFourthRankCount() + suffix);
                break;
        }
        // The cover URL is used first, and the plain picture URL is the fallback when the cover
        // URL is null or empty.
        String url = item.getCoverPicUrl();
        if (url == null || url.isEmpty()) {
            url = item.getPicUrl();
        }
        // The image is centre-cropped first and then given 30-pixel rounded corners on all sides
        // with no margin. The order matters, because rounding before the crop would cut the
        // corners away.
        MultiTransformation transformations = new MultiTransformation(
                new CenterCrop(),
                new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL));
        Glide.with(App.getInstance()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(transformations)).into(holder.coverImage);
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false attaches nothing to parent. RecyclerView adds the view itself.
        View root = inflater.inflate(cn.dorrivio.vod.R.layout.item_rank_card, parent, false);
        return new CardViewHolder(root);
    }

    /**
     * Builds a string of end - start characters, with start inclusive and end exclusive. For
     * example, $(9, 10, 1958) yields one character, table entry 9 XOR 1958.
     */
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final ImageView tagIcon;
        public final TextView tagText;
        public final ImageView coverImage;
        public final TextView scoreText;
        public final TextView nameText;
        public final TextView typeText;
        public final TextView descText;
        public final TextView countText;
        public final View totalView;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            // findViewById returns null for an id missing from the layout. Of these fields, only
            // totalView is null-checked before use.
            tagIcon = itemView.findViewById(cn.dorrivio.vod.R.id.iv_tag);
            tagText = itemView.findViewById(cn.dorrivio.vod.R.id.tv_tag);
            coverImage = itemView.findViewById(cn.dorrivio.vod.R.id.iv_cover);
            scoreText = itemView.findViewById(cn.dorrivio.vod.R.id.tv_score);
            nameText = itemView.findViewById(cn.dorrivio.vod.R.id.tv_name);
            typeText = itemView.findViewById(cn.dorrivio.vod.R.id.tv_type);
            descText = itemView.findViewById(app.fanqiedongman.com.R.id.tv_desc);
            countText = itemView.findViewById(cn.dorrivio.vod.R.id.tv_count);
            totalView = itemView.findViewById(cn.dorrivio.vod.R.id.total_view);
        }

        /**
         * Static accessor used by the binder for the tag icon.
         */
        public static ImageView getTagIcon(CardViewHolder holder) {
            return holder.tagIcon;
        }

    }

    /**
     * A callback shape that takes the clicked view and its bound object. The binder itself uses
     * View.OnClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, Object bean);

    }
}
