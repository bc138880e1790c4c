/*
 * Binds SquareItem entries into cells showing the item's number and a status icon, for the
 * multitype library's adapter. A click reaches the item's own listener only when it has one and is
 * neither downloading nor succeeded; otherwise a short toast appears. The selected-id set is kept
 * by reference from the constructor and handed back by getSelectedIds.
 */
package app.square.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorrivio.vod.App;
import cn.dorrivio.vod.R;

import androidx.annotation.NonNull;

import java.util.Set;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Item view binder
 */
public class SquareBinder extends ItemViewBinder<SquareItem, SquareBinder.SquareViewHolder> {
    /**
     * Stored as given, not copied, so outside changes to the set show through getSelectedIds.
     */
    @NonNull
    public final Set<Integer> selectedIds;

    public SquareBinder(@NonNull Set<Integer> ids) {
        selectedIds = ids;
    }

    @NonNull
    @Override
    public SquareViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_square, parent, false);
        return new SquareViewHolder(root);
    }


    @Override
    public void onBindViewHolder(@NonNull SquareViewHolder h, @NonNull SquareItem n) {
        h.item = n;
        // The title is just the number, e.g. 7 shows as "7".
        h.titleView.setText(String.valueOf(n.number));
        // A recycled holder must not keep the icon of the item it showed before.
        h.statusView.setVisibility(View.GONE);
        // The checks are not exclusive: an item both downloading and succeeded shows the succeed
        // icon, since it is set last.
        if(n.downloading) {
            h.statusView.setImageResource(R.drawable.ic_cache_down);
            h.statusView.setVisibility(View.VISIBLE);
        }
        if(n.succeeded) {
            h.statusView.setImageResource(R.drawable.ic_succeed);
            h.statusView.setVisibility(View.VISIBLE);
        }
        // A fresh listener per bind makes the click act on the item now shown, not one from an
        // earlier binding.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            private short[] encodedMessage = {-8954, -12264, 215, -2885, -8281, -10883, -698, -9971, -12222, 2621};

            @Override
            public void onClick(View view) {
                // Blocked items all get the same toast text, decoded from the masked array on each
                // click.
                if(n.clickListener == null
                        || n.succeeded
                        || n.downloading) {
                    Toast.makeText(App.getContext(),
                            decodeString(0, 10, -32171),
                            Toast.LENGTH_SHORT).show();
                } else {
                    n.clickListener.onClick(view);
                }
            }

            // The message is stored XOR-masked with the given key.
            private String decodeString(int begin, int end, int xorVal) {
                // Each char is the short at that index XORed with the key and narrowed to 16 bits;
                // begin and end pick the entries used.
                char[] chars = new char[end - begin];
                for (int i = 0; i < end - begin; i++) {
                    chars[i] = (char) (encodedMessage[begin + i] ^ xorVal);
                }
                return new String(chars);
            }
        });


    }

    @NonNull
    public Set<Integer> getSelectedIds() {
        return selectedIds;
    }

    public class SquareViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView statusView;
        public SquareItem item;
        public SquareViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.square);
            statusView = itemView.findViewById(R.id.status_tag);
        }
    }
}
