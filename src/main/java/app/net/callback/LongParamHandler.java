/*
 * Builds an invocation of one fixed action on a Service; the action name and both input argument
 * names are decoded from STRING_DATA by decodeString. The first input is fixed at zero and the
 * second carries the constructor's value. success is empty here, so subclasses override it to
 * report the result, and failure must also be supplied by a subclass.
 */
package app.net.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.model.types.UnsignedIntegerTwoBytes;

public abstract class LongParamHandler extends ActionCallback {

    private static short[] STRING_DATA = {6839, 6785, 6800, 6822, 6806, 6797, 6787, 6796, 6800, 6794, 6785, 6807, 6807, 6659,
            6692, 6713, 6718, 6699, 6692, 6697, 6703, 6659, 6670, 8383, 8350, 8328, 8338, 8329, 8350, 8351, 8377, 8329,
            8338, 8348, 8339, 8335, 8341, 8350, 8328, 8328};

    /**
     * value must fit the two-byte unsigned range 0 to 65535 of UnsignedIntegerTwoBytes.
     */
    public LongParamHandler(Service context, long value) {
        super(new ActionInvocation(context.getAction(decodeString(0, 13, 6884))));
        getActionInvocation().setInput(decodeString(13, 23, 6730), new UnsignedIntegerFourBytes(0L));
        // value is stored on getActionInvocation() as an UnsignedIntegerTwoBytes, after the
        // UnsignedIntegerFourBytes entry fixed at zero.
        getActionInvocation().setInput(decodeString(23, 40, 8443), new UnsignedIntegerTwoBytes(value));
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
     * The empty body means a subclass that does not override success reports nothing when the
     * action succeeds.
     */
    @Override
    public void success(ActionInvocation request) {

    }
}
