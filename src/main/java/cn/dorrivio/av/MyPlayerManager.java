package cn.dorrivio.av;

import cn.dorrivio.av.play.AvVideoView;
import cn.dorrivio.av.play.MyIjkPlayerFactory;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

import java.lang.reflect.Field;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, k = 1, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lcn/dorrivio/av/MyPlayerManager;", "", "()V", "Companion", "newAv_release"}, mv = {1, 1, 15})
public final class MyPlayerManager {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    @Metadata(bv = {1, 0, 3}, k = 1, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u0004H\u0016J\n\u0010\b\u001a\u0004\u0018\u00010\u0001H\u0016\u00a8\u0006\t", d2 = {"Lcn/dorrivio/av/MyPlayerManager$Companion;", "", "()V", "checktFactory", "Lcn/dorrivio/av/play/AvVideoView;", "kernel", "", "videoView", "getCurrentPlayerFactory", "newAv_release"}, mv = {1, 1, 15})
    public static final class Companion {
        private static short[] encodedChars = {24121, 24119, 24096, 24124, 24119, 24126,
                23541, 23530, 23527, 23526, 23532, 23509, 23530, 23526, 23540, 30435,
                30430, 30434, 30447, 30455, 30443, 30460, 30408, 30447, 30445, 30458,
                30433, 30460, 30455, 29839, 29827, 29826, 29834, 29829, 29835, 29890,
                29830, 29837, 29850, 29837, 29871, 29824, 29837, 29855, 29855, 29890,
                29835, 29833, 29848, 29864, 29833, 29839, 29824, 21706, 29833, 29832,
                29866, 29829, 29833, 29824, 29832, 29892, 29902, 29825, 29884, 29824,
                29837, 29845, 29833, 29854, 29866, 29837, 29839, 29848, 29827, 29854,
                29845, 29902, 29893, 28575, 32509, 22765, -2168, -2121, -2118, -2117,
                -2127, -2168, -2121, -2117, -2135, -2157, -2113, -2128, -2113, -2119,
                -2117, -2132, -2064, -2119, -2117, -2134, -2147, -2127, -2128, -2120,
                -2121, -2119, -2058, -2057, -308, -271, -307, -320, -296, -316, -301,
                -281, -320, -318, -299, -306, -301, -296, -2219, -2215, -2216, -2224,
                -2209, -2223, -2280, -2212, -2217, -2240, -2217, -2187, -2214, -2217,
                -2235, -2235, -2280, -2223, -2221, -2238, -2190, -2221, -2219, -2214,
                -10480, -2221, -2222, -2192, -2209, -2221, -2214, -2222, -2274, -2284,
                -2213, -2202, -2214, -2217, -2225, -2221, -2236, -2192, -2217, -2219,
                -2238, -2215, -2236, -2225, -2284, -2273
        };


        @NotNull
        public AvVideoView checktFactory(@NotNull String kernel, @NotNull AvVideoView videoView) {
            try {
                Intrinsics.checkParameterIsNotNull(kernel,decodeString(0, 6, 24146));
                Intrinsics.checkParameterIsNotNull(videoView,decodeString(6, 15, 23427));
                Object currentPlayerFactory = getCurrentPlayerFactory();
                VideoViewConfig config = VideoViewManager.getConfig();
                Field field = config.getClass().getDeclaredField(decodeString( 15, 29, 30350));
                Intrinsics.checkExpressionValueIsNotNull(field, decodeString(29, 79, 29932));
                field.setAccessible(true);
                switch (kernel.hashCode()) {
                    case 49:
                        if (kernel.equals(decodeString( 81, 82, 22748)) && !(currentPlayerFactory instanceof IjkPlayerFactory)) {
                            MyIjkPlayerFactory ijkFactory = MyIjkPlayerFactory.create();
                            field.set(config, ijkFactory);
                            videoView.setPlayerFactory(ijkFactory);
                        }
                        break;
                    case 50:
                        if (kernel.equals(decodeString(80, 81, 32463)) && !(currentPlayerFactory instanceof ExoMediaPlayerFactory)) {
                            ExoMediaPlayerFactory exoFactory = ExoMediaPlayerFactory.create();
                            field.set(config, exoFactory);
                            videoView.setPlayerFactory(exoFactory);
                        }
                        break;
                    case 51:
                        if (kernel.equals(decodeString(79, 80, 28588)) && !(currentPlayerFactory instanceof AndroidMediaPlayerFactory)) {
                            AndroidMediaPlayerFactory androidFactory = AndroidMediaPlayerFactory.create();
                            field.set(config, androidFactory);
                            videoView.setPlayerFactory(androidFactory);
                        }
                        break;
                    default:
                        break;
                }
                return videoView;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Nullable
        public Object getCurrentPlayerFactory() {
            VideoViewConfig config = VideoViewManager.getConfig();
            Intrinsics.checkExpressionValueIsNotNull(config, decodeString(82, 110, -2082));
            try {
                Field field = config.getClass().getDeclaredField(decodeString( 110, 124, -351));
                Intrinsics.checkExpressionValueIsNotNull(field, decodeString(124, 174, -2250));
                field.setAccessible(true);
                return field.get(config);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private static String decodeString(int strStart, int strEnd, int charXorKey) {
            char[] decodedChars = new char[strEnd - strStart];
            for (int i = 0; i < strEnd - strStart; i++) {
                decodedChars[i] = (char) (encodedChars[strStart + i] ^ charXorKey);
            }
            return new String(decodedChars);
        }

        // Rethrows any throwable, checked ones included, without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
