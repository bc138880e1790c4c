/*
 * Shows a full-height list of six fixed choices at the side of the screen and reports the one the
 * user picks. The constructor fills playList, stores the starting urlIndex, sets the layout and
 * wraps a SelectionAdapterFactory in a lazy delegate. onCreate sizes the window and gives the
 * adapter to the RecyclerView, and that first request makes the delegate build it. The adapter
 * highlights the row whose position equals urlIndex, and SelectionItemClickListener updates that
 * index, calls back and dismisses. The constructor casts the context, so it must be a
 * NewPlayActivity.
 */
package app.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.ui.play.NewPlayActivity;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SpeedListDialog extends Dialog {
    public final Lazy selectionAdapterDelegate;
    public static final KProperty[] delegatedProperties;

    public final void setUrlIndex(int urlIndex) {
		this.urlIndex = urlIndex;
	}

    public final int getUrlIndex() {
		return this.urlIndex;
	}

    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A dialog with no window cannot continue, so a null window throws NullPointerException
		// here.
		Window window = getWindow();
		if (window == null) {
			Intrinsics.throwNpe();
		}
		Window currentWindow = getWindow();
		if (currentWindow == null) {
			Intrinsics.throwNpe();
		}
		WindowManager.LayoutParams attributes = currentWindow.getAttributes();
		// The list is as tall as the window and only as wide as its rows.
		attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		// 21 is Gravity.CENTER_VERTICAL (16) combined with Gravity.RIGHT (5), which puts the
		// dialog at the vertical centre of the right edge.
		attributes.gravity = 21;
		window.setAttributes(attributes);
		// This lookup works only because the constructor already called setContentView. A layout
		// without rvSelectWorks makes the following check throw.
		RecyclerView recyclerViewForLayout = this.findViewById(R.id.rvSelectWorks);
		Intrinsics.checkExpressionValueIsNotNull(recyclerViewForLayout, decodeString(140, 153, 26124));
		recyclerViewForLayout.setLayoutManager(new LinearLayoutManager(this.getContext()));
		RecyclerView recyclerViewForAdapter = this.findViewById(R.id.rvSelectWorks);
		Intrinsics.checkExpressionValueIsNotNull(recyclerViewForAdapter, decodeString(140, 153, 26124));
		// This is the first call to getSelectionAdapter, which runs
		// SelectionAdapterFactory.invoke. The adapter wraps the list that playList refers to at
		// that moment.
		recyclerViewForAdapter.setAdapter(this.getSelectionAdapter());
	}

    @NotNull
	public final ArrayList<String> getPlayList() {
		return this.playList;
	}

    public final void setPlayList(@NotNull ArrayList<String> playList) {
		// A null list is rejected with an exception.
		Intrinsics.checkParameterIsNotNull(playList, decodeString(133, 140, 1202));
		this.playList = playList;
	}

    /**
     * urlIndex is the row highlighted when the dialog opens. A value outside 0 to 5 highlights no
     * row, and then a tap on any row counts as a change.
     */
    public SpeedListDialog(@NotNull Context context, @NotNull OnSpeedItemClickListener listener, int urlIndex) {
		super(context, R.style.PlayListDialogStyle);
		Intrinsics.checkParameterIsNotNull(context, decodeString(92, 99, 6862));
		Intrinsics.checkParameterIsNotNull(listener, decodeString(99, 107, 9876));
		this.urlIndex = urlIndex;
		// The six entries are fixed in this order, and urlIndex and tap positions refer to these
		// positions.
		this.playList = new ArrayList<>();
		this.playList.add(decodeString(107, 111, 4652));
		this.playList.add(decodeString(111, 115, 4828));
		this.playList.add(decodeString(115, 120, 5555));
		this.playList.add(decodeString(120, 124, 3303));
		this.playList.add(decodeString(124, 129, 6615));
		this.playList.add(decodeString(129, 133, 4939));
		// Only a weak reference is kept, so holding the dialog does not by itself stop the
		// activity from being collected. Any other context type throws ClassCastException here.
		this.playActivity = new WeakReference<>((NewPlayActivity) context);
		this.selectionAdapterDelegate = LazyKt.lazy(new SelectionAdapterFactory(this, listener));
		// The layout is set in the constructor so that the views exist by the time onCreate looks
		// them up.
		this.setContentView(R.layout.dialog_speed_list);
	}

    /**
     * The lazy delegate builds the adapter on the first call and returns that same instance on
     * later calls.
     */
    private final SelectionAdapter getSelectionAdapter() {
		Lazy delegate = this.selectionAdapterDelegate;
		KProperty property = delegatedProperties[0];
		return (SelectionAdapter) delegate.getValue();
	}

    public int urlIndex;
    @NotNull
    public ArrayList<String> playList;
    public WeakReference<NewPlayActivity> playActivity;

    private static short[] encodedChars = new short[] {5643, 5661, 5652, 5661, 5659, 5644, 5649, 5655, 5654, 5689, 5660, 5657, 5640, 5644, 5661, 5642, 3400, 3402, 3419, 3452, 3402, 3395, 3402, 3404, 3419, 3398, 3392, 3393, 3438, 3403, 3406, 3423, 3419, 3402, 3421, 3335, 3334, 3427, 3404, 3393, 3328, 3394, 3406, 3399, 3418, 3406, 3328, 3417, 3392, 3403, 3328, 3418, 3398, 3328, 3423, 3395, 3406, 3414, 3328, 3452, 3423, 3402, 3402, 3403, 3427, 3398, 3420, 3419, 3435, 3398, 3406, 3395, 3392, 3400, 3339, 3452, 3402, 3395, 3402, 3404, 3419, 3398, 3392, 3393, 3438, 3403, 3406, 3423, 3419, 3402, 3421, 3348, 6829, 6817, 6816, 6842, 6827, 6838, 6842, 9976, 9981, 9959, 9952, 9969, 9978, 9969, 9958, 4638, 4610, 4636, 4724, 4845, 4850, 4841, 4740, 5506, 5533, 5505, 5510, 5611, 3286, 3273, 3287, 3263, 6631, 6649, 6624, 6626, 6543, 4987, 4965, 4990, 4883, 1166, 1217, 1239, 1222, 1183, 1165, 1164, 26238, 26234, 26207, 26217, 26208, 26217, 26223, 26232, 26203, 26211, 26238, 26215, 26239};

    /**
     * Each char is the short at encodedChars[start + i] XORed with key, for start up to end. The
     * range must lie within the array, and end must be at least start.
     */
    private static String decodeString(int start, int end, int key) {
        char[] str = new char[end-start];
        for (int i = 0; i < (end-start); i++) {
            str[i] = (char) (encodedChars[start+i] ^ key);
        }
        return new String(str);
    }

    static {
        // Fills delegatedProperties with one property reference, which getSelectionAdapter reads
        // at index 0.
        delegatedProperties = new KProperty[] {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SpeedListDialog.class), decodeString(0, 16, 5752), decodeString(16, 92, 3375)))};
    }

    /**
     * This is an inner class, so each adapter is tied to one dialog, which the factory supplies
     * through dialog.new. It reads urlIndex each time it binds a row.
     */
    public final class SelectionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        @Override
        public void convert(@NotNull BaseViewHolder helper, @NotNull String item) {
			Intrinsics.checkParameterIsNotNull(helper, decodeString(4, 10, 8277));
			Intrinsics.checkParameterIsNotNull(item, decodeString(10, 14, 3165));
			View itemView = helper.itemView;
			Intrinsics.checkExpressionValueIsNotNull(itemView, decodeString(14, 29, 4443));
			ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
			// Every row is fixed at 50 dp wide, converted to pixels; on a screen with density 3
			// that is 150 px.
			layoutParams.width = ConvertUtils.dp2px((float)50);
			itemView.setLayoutParams(layoutParams);
			int position = helper.getLayoutPosition();
			// Both branches set a colour because a recycled row would otherwise keep the colour of
			// the row it showed before.
			if (position == SpeedListDialog.this.getUrlIndex()) {
				helper.setTextColor(R.id.tv, ColorUtils.getColor(R.color.userTopBg));
			} else {
				helper.setTextColor(R.id.tv, ColorUtils.getColor(cn.dorrivio.av.R.color.white));
			}
			// The text is taken from the adapter's data at the layout position, not from the item
			// parameter.
			helper.setText(R.id.tv, getData().get(position));
		}

        public SelectionAdapter(List<String> data) {
            super(R.layout.item_dialog_speed_list, data);
            // A null list fails this check, which runs only after the super call has completed.
            Intrinsics.checkParameterIsNotNull(data, decodeString(0, 4, 2127));
        }

        private static short[] encodedChars = new short[] {2091, 2094, 2107, 2094, 8253, 8240, 8249, 8229, 8240, 8231, 3124, 3113, 3128, 3120, 4403, 4414, 4407, 4395, 4414, 4393, 4469, 4402, 4399, 4414, 4406, 4365, 4402, 4414, 4396};

        private static String decodeString(int start, int end, int key) {
            char[] str = new char[end-start];
            for (int i = 0; i < (end-start); i++) {
                str[i] = (char) (encodedChars[start+i] ^ key);
            }
            return new String(str);
        }
    }
}
