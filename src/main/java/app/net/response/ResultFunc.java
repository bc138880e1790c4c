package app.net.response;

import app.error.ApiException;

import cn.dorrivio.vod.bean.BaseResult;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ResultFunc<T> implements Function<BaseResult<T>, T> {
    private static short[] encoded = {1953, 3996, 4038, 3973, 3995, 3983};

    @Override
    public T apply(@NotNull BaseResult<T> result) {
        Intrinsics.checkParameterIsNotNull(result, decode(0, 1, 2005));
        T data;
        // Only code 200 counts as success. Any other code throws ApiException with the server's
        // code and message, which ends the stream with that error.
        if (result.getCode() != 200) {
            int code = result.getCode();
            String message = result.getMessage();
            Intrinsics.checkExpressionValueIsNotNull(message, decode(1, 6, 4072));
            throw new ApiException(code, message);
        } else {
            data = result.getData();
            // A null payload can't go down the stream (RxJava takes no null) and no empty value fits
            // every T, so it ends the stream as ApiException with the server's code and message.
            if (result.getData() == null) {
                throw new ApiException(result.getCode(), result.getMessage());
            }

            return data;
        }
    }

    // Decodes an XOR-masked string from the encoded table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
