package app.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.bean.PlayFromBean;
import cn.dorrivio.vod.bean.PlayerInfoBean;
import cn.dorrivio.vod.ui.play.NewPlayActivity;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.TypeCastException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv={1, 0, 3}, d1={"\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001:\u0001\u001eB#\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\f\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u0007\u00a2\u0006\u0002\u0010\tJ\u0012\u0010\u001a\u001a\u00020\u001b2\b\u0010\u001c\u001a\u0004\u0018\u00010\u001dH\u0014R\u0014\u0010\n\u001a\b\u0012\u0004\u0012\u00020\f0\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0017\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u0007\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u000eR\u001a\u0010\u0004\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012R\u001f\u0010\u0013\u001a\u00060\u0014R\u00020\08BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0017\u0010\u0018\u001a\u0004\b\u0015\u0010\u0016R\u000e\u0010\u0019\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001f"}, d2={"Lcn/dorrivio/vod/ui/play/PlaySourceDialog;", "Landroid/app/Dialog;", "context", "Landroid/content/Context;", "playSourceIndex", "", "playList", "", "Lcn/dorrivio/vod/bean/PlayFromBean;", "(Landroid/content/Context;ILjava/util/List;)V", "playActivity", "Ljava/lang/ref/WeakReference;", "Lcn/dorrivio/vod/ui/play/NewPlayActivity;", "getPlayList", "()Ljava/util/List;", "getPlaySourceIndex", "()I", "setPlaySourceIndex", "(I)V", "selectionAdapter", "Lcn/dorrivio/vod/ui/play/PlaySourceDialog$SelectionAdapter;", "getSelectionAdapter", "()Lcn/dorrivio/vod/ui/play/PlaySourceDialog$SelectionAdapter;", "selectionAdapter$delegate", "Lkotlin/Lazy;", "spanCount", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "SelectionAdapter", "app_release"}, k=1, mv={1, 1, 15})
public final class PlaySourceDialog
extends Dialog {
    private static short[] encodedStrings = new short[]{1984, 2006, 2015, 2006, 2000, 1991, 2010, 2012, 2013, 2034, 2007, 2002, 1987, 1991, 2006, 1985, 6439, 6437, 6452, 6419, 6437, 6444, 6437, 6435, 6452, 6441, 6447, 6446, 6401, 6436, 6433, 6448, 6452, 6437, 6450, 6504, 6505, 6412, 6435, 6446, 6511, 6445, 6433, 6440, 6453, 6433, 6511, 6454, 6447, 6436, 6511, 6453, 6441, 6511, 6448, 6444, 6433, 6457, 6511, 6416, 6444, 6433, 6457, 6419, 6447, 6453, 6450, 6435, 6437, 6404, 6441, 6433, 6444, 6447, 6439, 6500, 6419, 6437, 6444, 6437, 6435, 6452, 6441, 6447, 6446, 6401, 6436, 6433, 6448, 6452, 6437, 6450, 6523, 7337, 7333, 7332, 7358, 7343, 7346, 7358, 3542, 3530, 3527, 3551, 3562, 3535, 3541, 3538, 27762, 27766, 27731, 27749, 27756, 27749, 27747, 27764, 27735, 27759, 27762, 27755, 27763};
    public static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaySourceDialog.class), decode(0, 16, 1971), decode(16, 93, 6464)))};
    public WeakReference<NewPlayActivity> playActivity;
    @NotNull
    public final List<PlayFromBean> playList;
    public int playSourceIndex;
    public final Lazy selectionAdapter$delegate;
    public int spanCount;

    public PlaySourceDialog(@NotNull Context context, int playSourceIndex, @NotNull List<? extends PlayFromBean> playList) {
        super(context, R.style.PlayListDialogStyle);
        Intrinsics.checkParameterIsNotNull(context, PlaySourceDialog.decode(93, 100, 7370));
        Intrinsics.checkParameterIsNotNull(playList, PlaySourceDialog.decode(100, 108, 3494));
        this.playSourceIndex = playSourceIndex;
        this.playList = (List<PlayFromBean>) playList;
        this.playActivity = new WeakReference<>((NewPlayActivity) context);
        this.spanCount = 4;
        this.selectionAdapter$delegate = LazyKt.lazy(new AdapterProvider(this));
        this.setContentView(R.layout.dialog_play_list);
    }

    public static final WeakReference access$getPlayActivity$p(PlaySourceDialog playSourceDialog) {
        return playSourceDialog.playActivity;
    }

    public static final void access$setPlayActivity$p(PlaySourceDialog playSourceDialog, WeakReference weakReference) {
        playSourceDialog.playActivity = weakReference;
    }

    // XORs a slice of encodedStrings with the key to rebuild a string
    private static String decode(int start, int end, int key) {
        char[] cArray = new char[end - start];
        int index = 0;
        while (index < end - start) {
            cArray[index] = (char)(encodedStrings[start + index] ^ key);
            ++index;
        }
        return new String(cArray);
    }

    private final SelectionAdapter getSelectionAdapter() {
        Lazy lazy = this.selectionAdapter$delegate;
        KProperty property = $$delegatedProperties[0];
        return (SelectionAdapter) lazy.getValue();
    }

    public final int getPlaySourceIndex() {
        return this.playSourceIndex;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Window window = this.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }
        Window attributesWindow = this.getWindow();
        if (attributesWindow == null) {
            Intrinsics.throwNpe();
        }
        WindowManager.LayoutParams layoutParams = attributesWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        RecyclerView recyclerView = this.findViewById(R.id.rvSelectWorks);
        String checkMessage = PlaySourceDialog.decode(108, 121, 27648);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, checkMessage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView = this.findViewById(R.id.rvSelectWorks);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, checkMessage);
        recyclerView.setAdapter(this.getSelectionAdapter());
    }

    public final void setPlaySourceIndex(int playSourceIndex) {
        this.playSourceIndex = playSourceIndex;
    }

    @NotNull
    public final List<PlayFromBean> getPlayList() {
        return this.playList;
    }

    @Metadata(bv={1, 0, 3}, d1={"\0\f\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00060\u0001R\u00020\u0002H\n\u00a2\u0006\u0002\b\u0003"}, d2={"<anonymous>", "Lcn/dorrivio/vod/ui/play/PlaySourceDialog$SelectionAdapter;", "Lcn/dorrivio/vod/ui/play/PlaySourceDialog;", "invoke"}, k=3, mv={1, 1, 15})
    public static final class AdapterProvider
    extends Lambda<SelectionAdapter>
    implements Function0<SelectionAdapter> {
        public final PlaySourceDialog this$0;

        public AdapterProvider(PlaySourceDialog playSourceDialog) {
            super(0);
            this.this$0 = playSourceDialog;
        }

        @Override
        @NotNull
        public final SelectionAdapter invoke() {
            SelectionAdapter selectionAdapter = this.this$0.new SelectionAdapter(this.this$0.getPlayList());
            selectionAdapter.setOnItemClickListener((OnItemClickListener)new SelectionItemClickListener(selectionAdapter, this));
            return selectionAdapter;
        }

        public static final class SelectionItemClickListener
        implements OnItemClickListener {
            public final SelectionAdapter $it;
            public final AdapterProvider this$0;

            public SelectionItemClickListener(SelectionAdapter selectionAdapter, AdapterProvider adapterProvider) {
                this.$it = selectionAdapter;
                this.this$0 = adapterProvider;
            }

            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                Object object = baseQuickAdapter.getItem(position);
                if (object == null) {
                    throw new TypeCastException(AdapterProvider.SelectionItemClickListener.decode(0, 67, -26663));
                }
                PlayFromBean playFromBean = (PlayFromBean)object;
                if (this.this$0.this$0.getPlaySourceIndex() != position) {
                    this.this$0.this$0.setPlaySourceIndex(position);
                    NewPlayActivity activity = (NewPlayActivity)PlaySourceDialog.access$getPlayActivity$p(this.this$0.this$0).get();
                    if (activity != null) {
                        activity.changePlaySource(playFromBean, position);
                    }
                    this.$it.notifyDataSetChanged();
                    this.this$0.this$0.dismiss();
                }
            }

            // XORs a slice of encodedStrings with the key to rebuild a string
            private static String decode(int start, int end, int key) {
                char[] cArray = new char[end - start];
                int index = 0;
                while (index < end - start) {
                    cArray[index] = (char)(encodedStrings[start + index] ^ key);
                    ++index;
                }
                return new String(cArray);
            }

            private static short[] encodedStrings = new short[]{-26697, -26708, -26699, -26699, -26631, -26694, -26696, -26697, -26697, -26698, -26707, -26631, -26693, -26692, -26631, -26694, -26696, -26710, -26707, -26631, -26707, -26698, -26631, -26697, -26698, -26697, -26636, -26697, -26708, -26699, -26699, -26631, -26707, -26720, -26711, -26692, -26631, -26694, -26697, -26633, -26700, -26696, -26703, -26708, -26696, -26633, -26705, -26698, -26691, -26633, -26693, -26692, -26696, -26697, -26633, -26743, -26699, -26696, -26720, -26721, -26709, -26698, -26700, -26725, -26692, -26696, -26697};
        }
    }

    public final class SelectionAdapter
        extends BaseQuickAdapter<PlayFromBean, BaseViewHolder> {
        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull PlayFromBean playFromBean) {
            Intrinsics.checkParameterIsNotNull(baseViewHolder, SelectionAdapter.decode(4, 10, 6245));
            Intrinsics.checkParameterIsNotNull(playFromBean, SelectionAdapter.decode(10, 14, 2161));
            if (baseViewHolder.getLayoutPosition() == PlaySourceDialog.this.getPlaySourceIndex()) {
                baseViewHolder.setTextColor(R.id.tv, ColorUtils.getColor(R.color.userTopBg));
            } else {
                baseViewHolder.setTextColor(R.id.tv, ColorUtils.getColor(cn.dorrivio.av.R.color.white));
            }
            PlayerInfoBean playerInfo = playFromBean.getPlayerInfo();
            Intrinsics.checkExpressionValueIsNotNull(playerInfo, SelectionAdapter.decode(14, 30, 7540));
            baseViewHolder.setText(R.id.tv, playerInfo.getDisplayName());
        }

        public SelectionAdapter(List<? extends PlayFromBean> list) {
            super(R.layout.item_dialog_play_source, (List<PlayFromBean>) list);
            Intrinsics.checkParameterIsNotNull(list, SelectionAdapter.decode(0, 4, 1437));
        }

        // XORs a slice of encodedStrings with the key to rebuild a string
        private static String decode(int start, int end, int key) {
            char[] cArray = new char[end - start];
            int index = 0;
            while (index < end - start) {
                cArray[index] = (char)(encodedStrings[start + index] ^ key);
                ++index;
            }
            return new String(cArray);
        }

        private static short[] encodedStrings = new short[]{1529, 1532, 1513, 1532, 6157, 6144, 6153, 6165, 6144, 6167, 2072, 2053, 2068, 2076, 7453, 7424, 7441, 7449, 7514, 7428, 7448, 7445, 7437, 7441, 7430, 7467, 7453, 7450, 7442, 7451};
    }
}
