package app.error;

import android.net.ParseException;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.ResponseBody;

import org.apache.http.conn.ConnectTimeoutException;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0003\u0018\u0000 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"},
        d2 = {"Lcom/github/StormWyrm/wanandroid/base/exception/ExceptionHandler;", "", "()V", "Companion", "app_release"},
        k = 1,
        mv = {1, 1, 15}
)
public final class ExceptionHandler {

    public static final ExceptionHandler.Companion Companion = new ExceptionHandler.Companion(null);

    public static final class Companion {

        @NotNull
        public final ErrorInfo toErrorInfo(@NotNull Throwable e) throws JSONException, IOException {
            ErrorInfo errorInfo;
            if (e instanceof ApiException) {
                errorInfo = new ErrorInfo(e, ((ApiException) e).getErrorCode(), e.getMessage());
            } else {
                String message;
                int messageEmpty = 0;
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    if (httpException.code() == 400) {
                        ResponseBody errorBody;
                        Response response = httpException.response();
                        if (response != null && (errorBody = response.errorBody()) != null) {
                            message = errorBody.string();
                        } else {
                            message = null;
                        }

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(message == null ? "" : message);
                        } catch (JSONException notJson) {
                            // A missing or non-JSON body has no code or text; the default text follows
                            jsonObject = new JSONObject();
                        }

                        int errorCode = jsonObject.optInt(decode(1, 5, 6162));
                        if (errorCode == 403) {
                            SPUtils.getInstance(decode(5, 16, 7807)).clear(true);
                        }
                        if (errorCode == -10000) {
                            Object[] args = new Object[0];
                            ToastUtils.showShort(decode(16, 23, 6732), args);
                        }

                        message = jsonObject.optString(decode(23, 26, 6120));
                    } else {
                        message = "";
                    }

                    String prefix;
                    if (message != null && message.length() != 0)
                        messageEmpty = 0;
                    else
                        messageEmpty = 1;

                    if (messageEmpty != 0) {
                        message = decode(53, 63, 6031);
                    }

                    switch (httpException.code()) {
                        case 400:
                        case 401:
                        case 403:
                        case 404:
                        case 408:
                        case 500:
                        case 502:
                        case 503:
                        case 504:
                            prefix = decode(63, 68, 2929);
                            errorInfo = new ErrorInfo(e, prefix + httpException.code(), message);
                            break;
                        default:
                            prefix = decode(63, 68, 2929);
                            errorInfo = new ErrorInfo(e, prefix + httpException.code(), decode(68, 74, 7604));
                    }
                } else if (!(e instanceof JsonParseException) && !(e instanceof JSONException) && !(e instanceof ParseException)) {
                    if (e instanceof ConnectException) {
                        errorInfo = new ErrorInfo(e, 1002, decode(74, 78, 608));
                    } else if (!(e instanceof ConnectTimeoutException) && !(e instanceof SocketTimeoutException)) {
                        if (e instanceof SSLHandshakeException) {
                            errorInfo = new ErrorInfo(e, 1005, decode(78, 84, 5303));
                        } else {
                            errorInfo = new ErrorInfo(e, 1000, decode(84, 88, 3400));
                        }
                    } else {
                        errorInfo = new ErrorInfo(e, 1006, decode(88, 94, 9620));
                    }
                } else {
                    errorInfo = new ErrorInfo(e, 1001, decode(94, 98, 3544));
                }
            }

            return errorInfo;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    private static short[] ENCODED_STRINGS = {153, 6257, 6269, 6262, 6263, 7690, 7692, 7706, 7693, 7712, 7708, 7696, 7696, 7700,
            7702, 7706, 32481, 32626, 29037, 32572, 18366, 28516, 16832, 6021, 6043, 6031, 2914, 2939, 2919, 2918,
            2887, 2922, 2914, 2925, 2923, 2940, 2854, 2919, 2936, 2940, 2907, 2940, 2938, 2913, 2918, 2927, 2848,
            2858, 2917, 2939, 2927, 2858, 2849, -25480, 31693, 20158, -25942, -6013, -25480, 28034, 17281, -31166,
            -25510, 2880, 2881, 2881, 2882, 2891, 25317, 25448, -28054, 32273, -30547, -27045, -29250, 25029, 23377,
            -28859, -24714, 23249, -29125, -24714, 19846, -26222, 27234, 31405, -26543, -31065, 23237, 23368,
            -21942, 17969, -22511, 16482, -31685, 27208, -26431, -31177};

    // XOR-decodes the slice [start, end) of ENCODED_STRINGS with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED_STRINGS[start + i] ^ key);
        }
        return new String(chars);
    }
}
