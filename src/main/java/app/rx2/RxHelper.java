/*
 * Connects a source of BaseResult items to a BaseObserver: each overload rejects a null source
 * with a RuntimeException, then maps each result through ResultFunc, hands any error to
 * ErrorResumeFunc, composes IoTransformer and subscribes. The overloads differ only in what
 * happens after subscribing.
 */
package app.rx2;

import cn.dorrivio.vod.base.BaseActivity;
import cn.dorrivio.vod.bean.BaseResult;

import com.github.StormWyrm.wanandroid.base.fragment.BaseFragment;

import app.net.observer.BaseObserver;
import app.net.response.ErrorResumeFunc;
import app.net.response.ResultFunc;
import app.net.scheduler.IoTransformer;

import io.reactivex.Observable;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RxHelper {

    @JvmStatic
    public static final <T> void subscribe(@NotNull BaseActivity activity, @Nullable Observable<BaseResult<T>> observable, @NotNull BaseObserver<T> observer) {
        if (observable == null) {
            // Each overload's message is a different 22-entry slice of ENCODED_STRINGS.
            throw new RuntimeException(decode(16, 38, 7195));
        } else {
            // onErrorResumeNext sits after map so that errors thrown inside ResultFunc, and not
            // only upstream ones, reach ErrorResumeFunc.
            observable.map(new ResultFunc<T>()).onErrorResumeNext(new ErrorResumeFunc()).compose(new IoTransformer<>()).subscribe(observer);
            // Reads the observer's disposable only after subscribe has run and registers it with
            // the activity, tying the subscription to it.
            activity.addDisposable(observer.getDisposable());
        }
    }

    @JvmStatic
    public static final <T> void subscribe(@Nullable Observable<BaseResult<T>> observable, @NotNull BaseObserver<T> observer) {
        if (observable == null) {
            throw new RuntimeException(decode(84, 106, 1160));
        } else {
            observable.map(new ResultFunc<>()).onErrorResumeNext(new ErrorResumeFunc()).compose(new IoTransformer<>()).subscribe(observer);
        }
    }

    @JvmStatic
    public static final <T> void subscribe(@NotNull BaseFragment fragment, @Nullable Observable<BaseResult<T>> observable, @NotNull BaseObserver<T> observer) {
        if (observable == null) {
            throw new RuntimeException(decode(54, 76, 4032));
        } else {
            // The fragment receives nothing here, so disposing of this subscription rests with the
            // observer or the caller.
            observable.map(new ResultFunc<>()).onErrorResumeNext(new ErrorResumeFunc()).compose(new IoTransformer<>()).subscribe(observer);

        }
    }

    /**
     * The subscribe methods are static, so they need no instance.
     */
    public static final RxHelper INSTANCE = new RxHelper();

    private static short[] ENCODED_STRINGS = {521, 523, 540, 513, 542, 513, 540, 529, 3941, 3944, 3961, 3951, 3960, 3964, 3951, 3960,
            7279, 7283, 7294, 7227, 7284, 7289, 7272, 7294, 7273, 7277, 7290, 7289, 7287, 7294, 7227, 7282, 7272, 7227,
            7285, 7278, 7287, 7287, 9422, 9434, 9417, 9423, 9413, 9421, 9414, 9436, 8989, 8976, 8961, 8983, 8960, 8964,
            8983, 8960, 4020, 4008, 4005, 4064, 4015, 4002, 4019, 4005, 4018, 4022, 4001, 4002, 4012, 4005, 4064, 4009,
            4019, 4064, 4014, 4021, 4012, 4012, 6954, 6951, 6966, 6944, 6967, 6963, 6944, 6967, 1276, 1248, 1261, 1192,
            1255, 1258, 1275, 1261, 1274, 1278, 1257, 1258, 1252, 1261, 1192, 1249, 1275, 1192, 1254, 1277, 1252, 1252};

    // XOR-decodes the slice [start, end) of ENCODED_STRINGS with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each char is the low 16 bits of an entry XORed with key; a slice of 22 entries gives
            // a 22-character string.
            chars[i] = (char) (ENCODED_STRINGS[start + i] ^ key);
        }
        return new String(chars);
    }
}
