/*
 * Renders one recommendation section as a card: a title, a type icon loaded with Glide, optional
 * more and change buttons, and a nested three-column grid of its videos. CardBinder creates
 * CardViewHolder, and each holder builds its own MultiTypeAdapter. That adapter sends position 0
 * to FirstChildCardBinder and every other position to ChildCardBinder. Button clicks go straight
 * to the CardClickListener. Cell clicks come back through the child binders into onItemClick and
 * then out to the same listener. The holder ties the child binders' EventBus registration to the
 * card's attach state, so they only get scroll updates while the card is in the window.
 */
package app.rank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapter.ItemClickListener;
import app.ui.vod.GridSpacingDecoration;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.bean.RecommendBean2;
import cn.dorrivio.vod.bean.VodBean;
import cn.dorrivio.vod.ui.home.Vod;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields are read when used: listener at click time, compactList at each bind, and the two button
 * flags only when a holder is created.
 */
public class CardBinder extends ItemViewBinder<RecommendBean2, CardBinder.CardViewHolder> implements ItemClickListener {
    public boolean showMoreButtons;
    public boolean showChangeButton;
    public boolean compactList;
    public CardClickListener listener;

    /**
     * Leaves compactList false, so each card shows every item it is given.
     */
    public CardBinder(boolean showMoreButtons, boolean showChangeButton) {
        this.showMoreButtons = showMoreButtons;
        this.showChangeButton = showChangeButton;
    }
    public CardBinder(boolean showMoreButtons, boolean showChangeButton, boolean compactList) {
        this.showMoreButtons = showMoreButtons;
        this.showChangeButton = showChangeButton;
        this.compactList = compactList;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public CardBinder setListener(CardClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onItemClick(View view, Object data) {
        if(listener!=null){
            listener.onItemClick(view,data);
        }
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The flags are fixed per holder, so a recycled holder keeps the buttons decided when it
        // was inflated.
        return new CardViewHolder(inflater.inflate(R.layout.item_card, parent, false), showMoreButtons, showChangeButton);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder viewHolder, @NonNull RecommendBean2 data) {
        // checkMore and moreButton report the same event: the view's tag, set to the section
        // title, is turned into text and passed on with the section's videos and title.
        if(CardViewHolder.getCheckMore(viewHolder)!=null){
            CardViewHolder.getCheckMore(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Concatenating with "" turns a missing tag into the text "null" instead
                        // of throwing.
                        String type = "" + v.getTag();
                        listener.onMoreClick(v, type,data.getVodList(),data.getTitle());
                    }
                }
            });
            CardViewHolder.getCheckMore(viewHolder).setTag(data.getTitle());
        }
        CardViewHolder.getCheckMore(viewHolder).setTag(data.getTitle());
        if (CardViewHolder.getMoreButton(viewHolder) != null) {
            CardViewHolder.getMoreButton(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        String type = "" + v.getTag();
                        listener.onMoreClick(v, type,data.getVodList(),data.getTitle());
                    }
                }
            });
            CardViewHolder.getMoreButton(viewHolder).setTag(data.getTitle());
        }
        // The change button carries the whole RecommendBean2 as its tag, so onChangeClick receives
        // the section object rather than its title.
        if (CardViewHolder.getChangeButton(viewHolder) != null) {
            CardViewHolder.getChangeButton(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChangeClick(v,v.getTag());
                    }
                }
            });
            CardViewHolder.getChangeButton(viewHolder).setTag(data);
        }
        // The same CardBinder is set again on every bind, so cell clicks from a recycled holder
        // still reach this binder.
        if(CardViewHolder.getFirstChildBinder(viewHolder)!=null){
            CardViewHolder.getFirstChildBinder(viewHolder).setClickListener(this);
        }
        if(CardViewHolder.getChildBinder(viewHolder)!=null){
           CardViewHolder.getChildBinder(viewHolder). setClickListener(this);
        }

        CardViewHolder.getTitle(viewHolder).setText(data.getTitle());
        // Glide replaces any earlier load into this ImageView, so a recycled card shows only its
        // own section's icon.
        Glide
                .with(viewHolder.itemView.getContext())
                .load(data.getTypeIconUrl())
                .into(CardViewHolder.getTypeIcon(viewHolder));

        // compactList decides whether the grid is capped at nine items.
        CardViewHolder.bindItems(viewHolder, data.getVodList(), compactList);

    }

    /**
     * Holds one card's views plus its own nested adapter and two child binders; none of these are
     * shared between cards.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public ChildCardBinder childBinder;
        public FirstChildCardBinder firstChildBinder;
        @NonNull
        public final RecyclerView recyclerView;

        /**
         * Null when the holder was built with showMoreButtons false; onBindViewHolder checks for
         * that.
         */
        public final Button moreButton;
        public final Button changeButton;
        @NonNull
        public final TextView title;
        public MultiTypeAdapter adapter;
        public TextView checkMore;
        public ImageView typeIcon;

        public CardViewHolder(@NonNull View itemView, boolean showMoreButtons, boolean showChangeButton) {
            super(itemView);
            checkMore = itemView.findViewById(R.id.tv_check_more);
            if (showMoreButtons) {
                checkMore.setVisibility(View.VISIBLE);
                moreButton = itemView.findViewById(R.id.item_btn_card_more);
                changeButton = itemView.findViewById(R.id.item_btn_card_change);
            } else {
                checkMore.setVisibility(View.GONE);
                moreButton =null;
                changeButton = null;
            }
            title = itemView.findViewById(R.id.item_tv_card_title);
            recyclerView =  itemView.findViewById(R.id.item_rv_card);
            typeIcon = itemView.findViewById(R.id.type_icon);

            // Three columns, so the nine-item cap fills exactly three rows.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3, RecyclerView.VERTICAL, false);
            // Change animations are turned off so that notifyDataSetChanged in updateItems redraws
            // the cells without a cross-fade.
            final RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            int spaceDp = 0;
            // A spacing of 0 dp adds no gap between cells.
            recyclerView.addItemDecoration(new GridSpacingDecoration(spaceDp, itemView.getContext()));
            recyclerView.setLayoutManager(layoutManager);

            // Each holder gets its own adapter and its own two item binders, each registered with
            // EventBus while the card is in the window, so a card the list drops is not kept.
            adapter =  new MultiTypeAdapter();
             childBinder=new ChildCardBinder();
            firstChildBinder=new FirstChildCardBinder();
            // The class linker picks a binder for each position through classForType.
            adapter.register(Vod.class).to(firstChildBinder, childBinder).withClassLinker((position, vod) -> classForType(position, vod));
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Only childBinder is checked. Both binders register in their constructors, so
                    // the first attach skips this block. After a detach has unregistered both, the
                    // next attach registers both again.
                    if (!EventBus.getDefault().isRegistered(childBinder)) {
                        EventBus.getDefault().register(childBinder);
                        EventBus.getDefault().register(firstChildBinder);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Both are unregistered here, so a detached card no longer receives
                    // UpdateEvent.
                    childBinder.unregister();
                    firstChildBinder.unregister();
                }
            });

            recyclerView.setAdapter(adapter);
        }

        public static TextView getCheckMore(CardViewHolder cardViewHolder) {
            return cardViewHolder.checkMore;
        }

        public static Button getMoreButton(CardViewHolder cardViewHolder) {
            return cardViewHolder.moreButton;
        }

        public static Button getChangeButton(CardViewHolder cardViewHolder) {
            return cardViewHolder.changeButton;
        }

        public static FirstChildCardBinder getFirstChildBinder(CardViewHolder cardViewHolder) {
          return cardViewHolder.firstChildBinder;
        }
        public  static  ChildCardBinder getChildBinder(CardViewHolder cardViewHolder){
            return cardViewHolder.childBinder;
        }
        public static TextView getTitle(CardViewHolder cardViewHolder) {
            return cardViewHolder.title;
        }

        public static ImageView getTypeIcon(CardViewHolder cardViewHolder) {
            return cardViewHolder.typeIcon;
        }

        /**
         * Static entry point that onBindViewHolder uses to reach the private updateItems.
         */
        public static void bindItems(CardViewHolder cardViewHolder, List items, boolean isList) {
            cardViewHolder.updateItems(items, isList);
        }

        /**
         * vodItem is not read; only the position matters. Example: items at positions 0, 1 and 2
         * get FirstChildCardBinder, ChildCardBinder and ChildCardBinder.
         */
        public static Class classForType(int index, Vod vodItem) {
                if (index == 0) {
                return FirstChildCardBinder.class;
            } else {
                return ChildCardBinder.class;
            }
        }

        private void updateItems(List<VodBean> items, boolean isList) {
            // A null list leaves the adapter's current items in place.
            if (items == null) return;
            // according to the type of display, the number of display is adjusted
            int maxCount = 9;
            // Example: 12 items in compact mode show the first 9, while outside compact mode all
            // 12 show. subList is a view over the given list, not a copy.
            if (isList && items.size() > maxCount) {
                items = items.subList(0, maxCount);
            }
            adapter.setItems(items);
            // The whole grid is refreshed, since no per-item diff is computed.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * onItemClick gets a cell's Vod, onMoreClick gets the tag text with the section's videos and
     * title, and onChangeClick gets the change button's tag.
     */
    public interface CardClickListener  {
        void onItemClick(View v, Object data);

        void onMoreClick(View v, Object data,List<VodBean> vods,String  type);
        void onChangeClick(View v, Object data);

    }

}
