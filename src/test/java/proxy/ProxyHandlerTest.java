package proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import org.junit.Test;

/** J46: a dynamic proxy whose calls go to the current state. */
public class ProxyHandlerTest {

    public interface Door extends Provider<Object> {
        String knock();

        Class<?> push();
    }

    public static class Shut {
        public String knock() {
            return "shut";
        }

        public Class<?> push() {
            return Open.class;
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
    public void callsGoToTheCurrentStateAndAReturnedStateClassSwitches() {
        Door door = door(Shut.class);
        assertEquals("shut", door.knock());
        assertTrue(door.getTarget() instanceof Shut);

        assertEquals(Open.class, door.push());
        assertEquals("open", door.knock());
        assertTrue(door.getTarget() instanceof Open);

        door.register(Shut.class);
        assertEquals("shut", door.knock());
    }

    @Test
    public void unknownStatesAreRefused() {
        Door door = door(Shut.class);
        Object shut = door.getTarget();
        try {
            door.register(String.class);
            fail();
        } catch (ProxyException expected) {
        }
        assertSame(shut, door.getTarget());

        try {
            door(String.class);
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
