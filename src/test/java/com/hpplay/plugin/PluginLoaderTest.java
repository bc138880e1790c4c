/*
 * Exercises the PluginLoader singleton against Calc, registered by filling two lookup tables and
 * naming the class, then calls its methods by name through prepare(...).invoke() and call. Calc
 * keeps a running total, so repeated results show whether one cached instance served each call.
 * setUp clears the singleton so each test starts from a fresh scan of the app.
 */
package com.hpplay.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** PluginLoader registers a plugin class, creates and caches its instance, calls it by name. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDexFile.class)
public class PluginLoaderTest {

    /**
     * add sums into a per-instance total; twice is static and needs no instance.
     */
    public static class Calc {
        private int total;

        public static Calc create() {
            return new Calc();
        }

        public int add(Integer value) {
            total += value;
            return total;
        }

        public static int twice(Integer value) {
            return 2 * value;
        }
    }

    private PluginLoader loader;

    @Before
    public void setUp() {
        // Clearing the static instance makes getInstance build a new loader, so cached plugins and
        // tables do not carry over between tests.
        PluginLoader.instance = null;
        loader = PluginLoader.getInstance();
        loader.init(RuntimeEnvironment.getApplication());
    }

    private void registerCalc() {
        // "calc" is built through Calc.create; "add" is an instance call and "twice" uses the
        // loader's static invoke type, both on "calc".
        loader.methodTable = new String[][]{{"calc", "create"}};
        loader.fieldTable = new String[][]{{"add", "add", "virtual", "calc"},
                {"twice", "twice", PluginLoader.staticInvokeType(), "calc"}};
        loader.register("calc", Calc.class.getName());
    }

    @Test
    public void registeredPluginIsCreatedOnceAndCalledByNameStaticAndInstance() throws Exception {
        registerCalc();
        // 5, then 5+7=12, then 12+1=13 through call: all three reached the same instance.
        assertEquals(5, loader.prepare("add", 5).invoke());
        assertEquals(12, loader.prepare("add", 7).invoke());
        assertEquals(13, loader.call("add", 1));
        assertEquals(42, loader.prepare("twice", 21).invoke());

        // With the cached instance removed, the next call gets a fresh Calc whose total starts at
        // zero, giving 4.
        loader.removeCached("calc");
        assertEquals(4, loader.prepare("add", 4).invoke());
    }

    @Test
    public void scanOfTheAppFindsNoPluginAndUnknownNamesFail() throws Exception {
        // The scan finds no plugin among the app's classes, so the table is empty and any name
        // fails.
        assertEquals(0, loader.methodTable.length);
        // getClass is compared, so only a plain Exception passes, not a subclass.
        assertEquals(Exception.class, assertThrows(Exception.class, () -> loader.prepare("add", 1).invoke()).getClass());

        registerCalc();
        assertEquals(Exception.class, assertThrows(Exception.class, () -> loader.prepare("missing").invoke()).getClass());
        assertEquals(Exception.class, assertThrows(Exception.class, () -> loader.load("nobody")).getClass());
        assertEquals(Exception.class, assertThrows(Exception.class, () -> loader.prepare("add", 1).call("add", 1)).getClass());
    }
}
