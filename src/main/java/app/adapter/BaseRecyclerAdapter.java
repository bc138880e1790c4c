/*
 * Rows are inflated from the one layout in onCreateViewHolder and filled by the subclass's convert
 * in onBindViewHolder. The adapter shares its items list with the caller, and clear and addAll
 * change that list in place before redrawing every row. Taps reach the listener with the row's
 * current position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list of items that all use one layout; subclasses fill each row in
 * convert. When clickable, a tap on a row goes to the OnItemClickListener with its position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder2> {
    public final Context context;
    public final int layoutId;
    /**
     * This is the caller's list itself, not a copy, so clear and addAll also change the caller's
     * list. A list that cannot be changed makes them throw.
     */
    public final List<T> items;
    public final boolean clickable;
    public OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> items, boolean clickable) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        this.clickable = clickable;
    }

    public abstract void convert(BaseViewHolder2 helper, T item, int pos);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; parent is
        // still passed so the layout's params are resolved against it.
        return new BaseViewHolder2(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        convert(holder, items.get(position), position);
        if (clickable) {
            // A recycled holder gets a new listener on each bind, which replaces the one from its
            // previous item.
            holder.itemView.setOnClickListener(v -> {
                // The listener is read when the tap happens, so a listener set after binding still
                // receives taps.
                if (onItemClickListener != null) {
                    // The position is looked up at tap time, not taken from the bind, so it
                    // follows rows that moved since. It is RecyclerView.NO_POSITION (-1) when the
                    // row is being removed.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public BaseViewHolder2(View itemView) {
            super(itemView);
        }

        public <V extends View> V getView(int id) {
            return itemView.findViewById(id);
        }

        /**
         * Returns the holder so calls can be chained. It throws ClassCastException if the view
         * with this id is not a TextView.
         */
        public BaseViewHolder2 setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
            return this;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
