/*
 * Builds a Door proxy over ProxyHandler with the state classes Shut and Open. It checks that each
 * call runs on the current state object and that a method returning one of those classes switches
 * the state. A checked exception from a state reaches the caller as itself, and missing methods or
 * unknown states are refused.
 */
package proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import org.junit.Test;

/**
 * A dynamic proxy whose calls go to the current state. The handler's own two methods (the
 * current target and the switch) have hidden names that no interface here declares, so their
 * paths are not called.
 */
public class ProxyHandlerTest {

    /**
     * Open declares only knock and push, so wedge and lock exist only on Shut.
     */
    public interface Door {
        String knock();

        Class<?> push();

        Class<?> wedge();

        void lock() throws IOException;
    }

    public static class Shut {
        public String knock() {
            return "shut";
        }

        public Class<?> push() {
            return Open.class;
        }

        public Class<?> wedge() {
            return String.class;
        }

        public void lock() throws IOException {
            throw new IOException("jammed");
        }
    }

    public static class Open {
        public String knock() {
            return "open";
        }

        public Class<?> push() {
            return Shut.class;
        }
    }

    private static Door door(Class<?> initial) {
        ProxyHandler handler = new ProxyHandler(Arrays.asList(Shut.class, Open.class), initial, null, null);
        return (Door) Proxy.newProxyInstance(Door.class.getClassLoader(), new Class[]{Door.class}, handler);
    }

    @Test
    public void callsGoToTheCurrentStateWithItsExceptionsAndAReturnedStateClassSwitches() {
        Door door = door(Shut.class);
        assertEquals("shut", door.knock());

        // push returns the next state's class, which comes back to the caller and becomes the
        // current state.
        assertEquals(Open.class, door.push());
        assertEquals("open", door.knock());
        assertEquals(Shut.class, door.push());
        assertEquals("shut", door.knock());

        try {
            door.lock();
            fail();
        } catch (IOException expected) {
            // The IOException arrives unwrapped, with its message intact.
            assertEquals("jammed", expected.getMessage());
        }
    }

    @Test
    public void unknownStatesAndMissingMethodsAreRefused() {
        Door door = door(Shut.class);
        // String.class is not a listed state, so it comes back as a plain value and the state
        // stays Shut.
        assertEquals(String.class, door.wedge());
        assertEquals("shut", door.knock());

        door.push();
        try {
            // Open has no wedge, so the handler throws ProxyException; the knock after it shows
            // the failed call left the state unchanged.
            door.wedge();
            fail();
        } catch (ProxyException expected) {
        }
        assertEquals("open", door.knock());

        try {
            // An initial class outside the list is refused before any call is made.
            door(String.class);
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
