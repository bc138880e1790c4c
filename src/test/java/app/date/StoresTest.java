/*
 * Robolectric tests that MmkvStore, LiveDateStore and SpUtils keep saved values when read back
 * through a fresh instance, and return defaults for missing keys. MmkvStore is a singleton reached
 * through its Companion. The test resets it first, writes through it, then builds a second
 * instance directly to read the values back.
 */
package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.SpUtils;
import cn.dorrivio.vod.bean.SaveLiveDate;
import cn.dorrivio.vod.bean.StartBean;

/** The key-value stores keep their values across a new instance; missing keys give defaults. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Test
    public void mmkvStoreKeepsBeansListsAndStringsAcrossInstances() {
        MmkvStore.setInstance(null); // a launch in an earlier test of this JVM made it on that test's app
        MmkvStore store = MmkvStore.Companion.getInstance();
        // Repeated getInstance calls give the same object.
        assertSame(store, MmkvStore.Companion.getInstance());
        // With nothing saved, both loads return null.
        assertNull(store.loadStartBean(""));
        assertNull(store.loadAppConfig(""));

        // Gson parses the JSON into a StartBean whose scroller_ad object becomes getScrollerAd
        // before it is saved.
        store.saveStartBean(GsonUtils.fromJson(
                "{\"ads\":{\"scroller_ad\":{\"content\":\"<b>ad</b>\",\"status\":1}}}", StartBean.class));
        store.saveSearchHot(Arrays.asList("one", "two"));
        store.saveAccount("user-1");
        store.savePlayTiaoZhuan("01:30", 7);
        // Booleans are saved as the strings true and false and must read back as booleans that
        // override the defaults passed to loadBoolean.
        store.saveBoolean("autoplay", "true");
        store.saveBoolean("subtitles", "false");

        // A separate instance must see the first one's writes, so the values live in shared
        // storage, not in the instance.
        MmkvStore reopened = new MmkvStore();
        StartBean.Ad ad = reopened.loadStartBean("").getAds().getScrollerAd();
        assertEquals("<b>ad</b>", ad.getContent());
        assertEquals(1, ad.getStatus());
        assertEquals(Arrays.asList("one", "two"), reopened.loadSearchHot("[]"));
        assertEquals("user-1", reopened.loadAccount());
        // The saved time is kept per index: 7 gives it back and 8 does not.
        assertEquals("01:30", reopened.loadPlayTiaoZhuan(7));
        assertFalse(reopened.loadPlayTiaoZhuan(8).equals("01:30"));
        assertTrue(reopened.loadBoolean("autoplay", false));
        assertFalse(reopened.loadBoolean("subtitles", true));
        assertEquals("fallback", reopened.loadString("missing", "fallback"));
    }

    @Test
    public void liveDateStoreAndSpUtilsKeepValuesAcrossARestart() {
        LiveDateStore store = LiveDateStore.getInstance();
        assertNull(store.loadLiveDate());
        store.saveLiveDate(new SaveLiveDate());
        // Hawk.init runs between the save and the load, and the saved value must survive it.
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        assertNotNull(store.loadLiveDate());

        Context context = RuntimeEnvironment.getApplication();
        // Missing keys give an empty string, -1 and false.
        assertEquals("", SpUtils.getString(context, "name"));
        assertEquals(Long.valueOf(-1), SpUtils.getLong(context, "time"));
        assertFalse(SpUtils.getBoolean(context, "flag"));
        SpUtils.putString(context, "name", "vod");
        SpUtils.putLong(context, "time", 42L);
        SpUtils.putBoolean(context, "flag", true);
        // A stored value wins over the default passed in.
        assertEquals("vod", SpUtils.getString(context, "name", "x"));
        assertEquals(Long.valueOf(42), SpUtils.getLong(context, "time"));
        assertTrue(SpUtils.getBoolean(context, "flag"));
    }
}
