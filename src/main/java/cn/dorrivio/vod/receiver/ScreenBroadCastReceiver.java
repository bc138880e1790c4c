/*
 * Listens for broadcast intents and compares each action with three action strings unmasked from
 * ENCODED. Each match writes its own unmasked message to the error log under one shared unmasked
 * tag. Only the second match also posts its message to the default EventBus, so String subscribers
 * receive it. Each string comes from decode over a fixed slice of ENCODED with its own key.
 */
package cn.dorrivio.vod.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

public class ScreenBroadCastReceiver extends BroadcastReceiver {
    private static short[] ENCODED = {8223, 8223, 8223, 8223, 8223, 8223, 8223, 8223, 8223, 8223, 8223, 8223, 8223, 8223,
            8223, 8223, 8223, 8223, 8223, 27881, 27878, 27884, 27898, 27879, 27873, 27884, 27814, 27873, 27878, 27900,
            27885, 27878, 27900, 27814, 27881, 27883, 27900, 27873, 27879, 27878, 27814, 27867, 27851, 27866, 27853,
            27853, 27846, 27863, 27847, 27846, 15447, -2474, 28315, 28308, 28318, 28296, 28309, 28307, 28318, 28372,
            28307, 28308, 28302, 28319, 28308, 28302, 28372, 28315, 28313, 28302, 28307, 28309, 28308, 28372, 28329,
            28345, 28328, 28351, 28351, 28340, 28325, 28341, 28348, 28348, -2047, 12623, 25738, 25733, 25743, 25753,
            25732, 25730, 25743, 25797, 25730, 25733, 25759, 25742, 25733, 25759, 25797, 25738, 25736, 25759, 25730,
            25732, 25733, 25797, 25790, 25784, 25774, 25785, 25780, 25787, 25785, 25774, 25784, 25774, 25765, 25791,
            -9419, -14377};

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent without an action is dropped before anything is unmasked.
        if (action == null) {
            return;
        }
        String tag = decode(0, 19, 29911);
        // Calling equals on the unmasked string keeps the test null-safe on that side. The three
        // action slices are 31, 32 and 34 chars long.
        if (decode(19, 50, 27784).equals(action)) {
            Log.e(tag, decode(50, 52, 25431));

        } else if (decode(52, 84, 28410).equals(action)) {
            String isScreenOn = decode(84, 86, 27904);
            Log.e(tag, isScreenOn);
            // The same String that was just logged is the event object, so subscribers must accept
            // String events.
            EventBus.getDefault().post(isScreenOn);
        } else if (decode(86, 120, 25835).equals(action)) {

            Log.e(tag, decode(120, 122, 21206));

        }


    }

    // XOR-unmasks ENCODED[start, end) with the given key
    private static String decode(int start, int end, int key) {
        // Each output char is ENCODED[start + index] XOR key, cut to 16 bits. The range must
        // satisfy 0 <= start <= end <= ENCODED.length or the array access throws. For example,
        // decode(50, 52, ...) yields a 2-char string.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }
}
