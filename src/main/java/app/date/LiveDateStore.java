/*
 * Saves and loads one SaveLiveDate object through Hawk, with each call building its Hawk key from
 * the keys table by decode. A single instance is created on first use and shared.
 */
package app.date;

import cn.dorrivio.vod.bean.SaveLiveDate;

import com.orhanobut.hawk.Hawk;

public class LiveDateStore  {

    public static LiveDateStore instance;

    private static short[] keys = {2773, 2768, 2767, 2780, 2758, 2781, 2776, 2765, 2776, 3645, 3640, 3623, 3636, 3630, 3637, 3632, 3621, 3632, 4820, 4817, 4814, 4829, 4807, 4828, 4825, 4812, 4825};

    public static String liveDateKey = decode(18, 27, 4760);

    public static LiveDateStore getInstance() {
        // Created on the first call and returned unchanged afterward.
        if (instance == null) {
            instance = new LiveDateStore();
        }
        return instance;
    }


    public void saveLiveDate(SaveLiveDate saveLiveDate) {
        Hawk.put(decode(9, 18, 3697), saveLiveDate);
    }

    public SaveLiveDate loadLiveDate() {
        // Hawk returns the given default, null, when nothing is stored under the key, so callers
        // must handle null.
        return Hawk.get(decode(0, 9, 2713), null);
    }

    // Builds a string from keys[start..end) by XOR-ing each entry with key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        int index = 0;
        while (index < end - start) {
            chars[index] = (char) (keys[start + index] ^ key);
            ++index;
        }
        return new String(chars);
    }

}
