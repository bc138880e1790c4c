/*
 * Runs one fixed action on a Service, with a single four-byte unsigned input set to zero, and
 * reads one output field from the response. That output is parsed as an int and passed to the
 * subclass's onParsed. The action name, argument names and error prefix are kept as encoded char
 * codes and decoded by decodeString each time the constructor or success runs. A parse problem is
 * recorded on the invocation as an ActionException and sent to failure instead of onParsed.
 */
package app.net.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ErrorCode;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

public abstract class IntParseHandler extends ActionCallback {

    private static short[] STRING_DATA = {3838, 3804, 3789, 3835, 3787, 3792, 3806, 3793, 3789, 3799, 3804, 3786, 3786, 4765,
            4794, 4775, 4768, 4789, 4794, 4791, 4785, 4765, 4752, 8206, 8248, 8255, 8255, 8232, 8227, 8249, 8207, 8255,
            8228, 8234, 8229, 8249, 8227, 8232, 8254, 8254, 9543, 9573, 9578, 9507, 9584, 9508, 9588, 9573, 9590, 9591,
            9569, 9508, 9556, 9590, 9579, 9584, 9579, 9575, 9579, 9576, 9549, 9578, 9570, 9579, 9508, 9590, 9569, 9591,
            9588, 9579, 9578, 9591, 9569, 9534, 9508};

    public IntParseHandler(Service context) {
        super(new ActionInvocation(context.getAction(decodeString(0, 13, 3769))));
        // The input argument is always zero; callers cannot change it through this class.
        getActionInvocation().setInput(decodeString(13, 23, 4820), new UnsignedIntegerFourBytes(0L));
    }

    @Override
    public void success(ActionInvocation request) {
        boolean valid = true;
        int result = 0;
        // Any exception is caught, not just a bad number format. That covers a missing field,
        // non-numeric text and text beyond the int range such as "2147483648". All of these report
        // through failure(request, null), and onParsed is not called.
        try {
            // Integer.valueOf accepts only plain decimal text: "42" gives 42, while " 42" with a
            // space throws and takes the failure path.
            result = Integer.valueOf(request.getOutput(decodeString(23, 40, 8269)).getValue().toString());
        } catch (Exception e) {
            valid = false;
            // The message is the decoded prefix followed by the exception's toString, so the
            // cause's class and text reach the Callback.
            request.setFailure(new ActionException(ErrorCode.ARGUMENT_VALUE_INVALID,
                    decodeString(40, 75, 9476) + e,
                    e));
            // The response is null here because no transport error happened, so failure handlers
            // must accept a null response.
            failure(request, null);
        }
        if (valid) {
            onParsed(request, result);
        }
    }

    // XOR-decodes STRING_DATA[start, end) with the given key.
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (STRING_DATA[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Called only after a successful parse, and at most once for each success.
     */
    public abstract void onParsed(ActionInvocation request, int value);
}
