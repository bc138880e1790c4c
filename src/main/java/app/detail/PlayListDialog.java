/*
 * Shows the playable URL entries as a grid in a dialog pinned to the top-right edge and lets the
 * user switch entries. The constructor stores the list and current index, keeps a weak reference
 * to the host NewPlayActivity, and picks the column count from the current entry's name. onCreate
 * then sizes the window and attaches a grid of that many columns to a lazily built
 * SelectionAdapter. Tapping a different entry updates urlIndex, asks the activity to change URL,
 * redraws the grid so the highlight moves, and dismisses the dialog. The adapter reads spanCount
 * and urlIndex straight from the enclosing dialog.
 */
package app.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.bean.UrlBean;
import cn.dorrivio.vod.ui.play.NewPlayActivity;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayListDialog extends Dialog {

    // XOR-encoded string table, decoded slice by slice through decode()
    private static short[] encodedStrings = {3097, 3087, 3078, 3087, 3081, 3102, 3075, 3077, 3076, 3115, 3086, 3083, 3098, 3102,
            3087, 3096, 3619, 3617, 3632, 3607, 3617, 3624, 3617, 3623, 3632, 3629, 3627, 3626, 3589, 3616, 3621, 3636,
            3632, 3617, 3638, 3692, 3693, 3592, 3623, 3626, 3691, 3625, 3621, 3628, 3633, 3621, 3691, 3634, 3627, 3616,
            3691, 3633, 3629, 3691, 3636, 3624, 3621, 3645, 3691, 3604, 3624, 3621, 3645, 3592, 3629, 3639, 3632, 3584,
            3629, 3621, 3624, 3627, 3619, 3680, 3607, 3617, 3624, 3617, 3623, 3632, 3629, 3627, 3626, 3589, 3616, 3621,
            3636, 3632, 3617, 3638, 3711, 3085, 3073, 3072, 3098, 3083, 3094, 3098, 7674, 7654, 7659, 7667, 7622, 7651,
            7673, 7678, 7946, 7958, 7963, 7939, 7990, 7955, 7945, 7950, 7969, 7951, 7944, 7958, 7987, 7956, 7966, 7967,
            7938, 7975, 8020, 7956, 7963, 7959, 7967, 29772, 30442, 30446, 30411, 30461, 30452, 30461, 30459, 30444,
            30415, 30455, 30442, 30451, 30443};

    /**
     * Property metadata for the lazily delegated selection adapter, indexed by
     * getSelectionAdapter; its two names come from slices of the string table.
     */
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(PlayListDialog.class), decode(0, 16, 3178), decode(16, 91, 3652)))};

    @NotNull
    private final List<UrlBean> playList;
    /**
     * Weak so the open dialog does not keep the activity alive; the click handler skips the
     * activity calls once it has been collected.
     */
    private WeakReference<NewPlayActivity> playActivity;
    /**
     * Sets the number of grid columns and also drives the width switch in
     * SelectionAdapter.convert: 2 gives wide cells, any other value narrow ones.
     */
    private int spanCount;
    /**
     * Position of the entry currently playing; convert highlights the cell at this position.
     */
    private int urlIndex;
    /**
     * Built on the first getSelectionAdapter call, which happens in onCreate, and then reused for
     * the dialog's lifetime.
     */
    private final Lazy selectionAdapter$delegate = LazyKt.lazy(new Function0<SelectionAdapter>() {
        public final SelectionAdapter invoke() {
            final SelectionAdapter adapter = new SelectionAdapter(getPlayList());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    // A tap on the entry that is already playing does nothing and leaves the
                    // dialog open.
                    if (getUrlIndex() != i) {
                        setUrlIndex(i);
                        // get() returns null once the activity has been collected; the index
                        // update, redraw and dismiss still happen in that case.
                        NewPlayActivity activity = playActivity.get();
                        if (activity != null) {
                            activity.changeUrl(i, false);
                            activity.updateUrlIndex(i);
                        }
                        // A full redraw is needed because both the old and the new highlighted
                        // cells change colour.
                        adapter.notifyDataSetChanged();
                        dismiss();
                    }
                }
            });
            return adapter;
        }
    });

   


  

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // getWindow is read twice, and each read throws NullPointerException through throwNpe when
        // the dialog has no window.
        Window window = getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }
        Window currentWindow = getWindow();
        if (currentWindow == null) {
            Intrinsics.throwNpe();
        }
        WindowManager.LayoutParams attributes = currentWindow.getAttributes();
        // Width wraps content and height matches parent. Gravity 53 is TOP | RIGHT (48 +
        // 5), which pins the panel to the top-right edge.
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = 53;
        window.setAttributes(attributes);
        // checkExpressionValueIsNotNull throws if dialog_play_list has no rvSelectWorks view.
        RecyclerView recyclerView = findViewById(R.id.rvSelectWorks);
        String viewName = decode(130, 143, 30360);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, viewName);
        // spanCount was fixed in the constructor, so the grid gets 2 or 5 columns here.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false);
        // Every position takes one span, so a row holds spanCount items.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int i) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // The same RecyclerView is looked up again to receive the adapter, which is created at
        // this point on first access.
        RecyclerView selectionView = findViewById(R.id.rvSelectWorks);
        Intrinsics.checkExpressionValueIsNotNull(selectionView, viewName);
        selectionView.setAdapter(getSelectionAdapter());
    }

    @NotNull
    public final List<UrlBean> getPlayList() {
        return playList;
    }

    public final int getUrlIndex() {
        return urlIndex;
    }

    public final void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }

    /**
     * The first call runs the lazy initializer; later calls return the same adapter instance.
     */
    private final SelectionAdapter getSelectionAdapter() {
        Lazy lazy = selectionAdapter$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (SelectionAdapter) lazy.getValue();
    }

    /**
     * Builds a string of end - start characters, each being the table entry at start + index XORed
     * with key; an end below start or a range outside the table throws.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * context must be a NewPlayActivity because it is cast to one for the weak reference, and
     * urlIndex must be a valid position in playList because that entry is read at once.
     */
    public PlayListDialog(@NotNull Context context, int urlIndex, @NotNull List<? extends UrlBean> playList) {
        super(context, R.style.PlayListDialogStyle);
        Intrinsics.checkParameterIsNotNull(context, decode(91, 98, 3182));
        Intrinsics.checkParameterIsNotNull(playList, decode(98, 106, 7562));
        this.urlIndex = urlIndex;
        this.playList = (List<UrlBean>) playList;
        this.playActivity = new WeakReference<>((NewPlayActivity) context);
        this.spanCount = 4;
        // The content view is set in the constructor, so it exists before onCreate looks up
        // rvSelectWorks.
        setContentView(R.layout.dialog_play_list);
        String name = this.playList.get(this.urlIndex).getName();
        Intrinsics.checkExpressionValueIsNotNull(name, decode(106, 129, 8058));
        // Names containing the one-character marker give a 2-column grid and all others 5; for
        // example, an entry whose name lacks it yields spanCount 5 and therefore 50 dp cells.
        this.spanCount = !StringsKt.contains(name, decode(129, 130, 4947), false) ? 5 : 2;
    }

    /**
     * Grid adapter over the same list the dialog holds; as an inner class it reads spanCount and
     * urlIndex from the dialog on every bind.
     */
    public final class SelectionAdapter extends BaseQuickAdapter<UrlBean, BaseViewHolder> {
        // XOR-encoded string table, decoded slice by slice through decodeAdapterString()
        private short[] adapterStrings = {3785, 3788, 3801, 3788, 4677, 4680, 4673, 4701, 4680, 4703, 9242, 9223, 9238, 9246,
                1144, 1141, 1148, 1120, 1141, 1122, 1086, 1145, 1124, 1141, 1149, 1094, 1145, 1141, 1127, 2108, 2081,
                2096, 2104, 2171, 2107, 2100, 2104, 2096, 31295, -31866};

        public SelectionAdapter(List<? extends UrlBean> list) {
            super(R.layout.item_dialog_play_list, (List<UrlBean>) list);
            Intrinsics.checkParameterIsNotNull(list, decodeAdapterString(0, 4, 3757));
        }

        public void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull UrlBean urlBean) {
            Intrinsics.checkParameterIsNotNull(baseViewHolder, decodeAdapterString(4, 10, 4653));
            Intrinsics.checkParameterIsNotNull(urlBean, decodeAdapterString(10, 14, 9331));
            String itemViewName = decodeAdapterString(14, 29, 1040);
            // Cell width follows the column count: 130 dp for two columns and 50 dp otherwise,
            // converted to pixels for the current density.
            if (spanCount == 2) {
                View view = baseViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, itemViewName);
                View paramsView = baseViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(paramsView, itemViewName);
                ViewGroup.LayoutParams layoutParams = paramsView.getLayoutParams();
                layoutParams.width = ConvertUtils.dp2px(130.0f);
                view.setLayoutParams(layoutParams);
            } else {
                View view = baseViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, itemViewName);
                View paramsView = baseViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(paramsView, itemViewName);
                ViewGroup.LayoutParams layoutParams = paramsView.getLayoutParams();
                layoutParams.width = ConvertUtils.dp2px(50.0f);
                view.setLayoutParams(layoutParams);
            }
            // The layout position is compared with urlIndex, so after notifyDataSetChanged the
            // highlight follows the playing entry.
            if (baseViewHolder.getLayoutPosition() == getUrlIndex()) {
                baseViewHolder.setTextColor(R.id.tv, ColorUtils.getColor(R.color.userTopBg));
            } else {
                baseViewHolder.setTextColor(R.id.tv, ColorUtils.getColor(cn.dorrivio.av.R.color.white));
            }
            String name = urlBean.getName();
            Intrinsics.checkExpressionValueIsNotNull(name, decodeAdapterString(29, 38, 2133));
            // The displayed text is the name with every occurrence of two single-character strings
            // removed; the bean's own name is left unchanged.
            baseViewHolder.setText(R.id.tv, StringsKt.replace(StringsKt.replace(name, decodeAdapterString(38, 39, 275), "", false), decodeAdapterString(39, 40, 5440), "", false));
        }

        /**
         * Works like the dialog's decode, applying the same XOR slice decoding to this adapter's
         * own table.
         */
        private String decodeAdapterString(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (adapterStrings[start + index] ^ key);
            }
            return new String(chars);
        }
    }
}
