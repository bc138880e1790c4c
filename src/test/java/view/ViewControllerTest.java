/*
 * Exercises ViewController through Swing. Named button commands are checked to run between the
 * before, success or fail, and after hooks, and a throwing handler is checked to surface as a
 * RuntimeException. A command name that a node lacks is checked to be served by an ancestor, and
 * to throw when no node in the chain has it. Events are checked to reach the dispatching node
 * alone or the whole tree, in a fixed order. Closing the window is checked to empty the tree and
 * dispose the frame. Hooks and handlers all append to one list, which each stage clears before
 * checking the next order.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import org.junit.Test;

/** A Swing controller tree with button commands, events and window close. */
public class ViewControllerTest {
    /**
     * JUnit 4 makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * This is an inner class rather than static so its hooks can reach the calls list. Only nodes
     * of this type record hooks, so recorded hooks show which node ran a command.
     */
    class Hooked extends ViewController<Container> {
        Hooked(Container view, ViewNode parent) {
            super(view, parent);
        }

        public void beforeAction() { calls.add("before"); }
        public void actionSucceeded() { calls.add("success"); }
        public void actionFailed() { calls.add("fail"); }
        public void afterAction() { calls.add("after"); }
    }

    /**
     * This empty event type exists only so listeners can be registered for it by class.
     */
    static class Played extends ViewEvent {
    }

    @Test
    public void buttonCommandsRunBetweenHooksAndUnknownOnesGoUpTheTree() {
        Hooked root = new Hooked(new JPanel(), null);
        ViewController<JPanel> child = new ViewController<>(new JPanel(), root);
        JButton play = new JButton();
        // The handler records whether the node it receives is the root.
        root.registerNamedButton(play, "play", (node, e) -> calls.add("play " + (node == root)));
        play.doClick();
        assertEquals(Arrays.asList("before", "play true", "success", "after"), calls);

        calls.clear();
        JButton stop = new JButton();
        // The lambda throws a checked IOException, so the handler's functional method must declare
        // checked exceptions.
        root.registerNamedButton(stop, "stop", (node, e) -> {
            throw new IOException("no player");
        });
        try {
            // The exception must escape doClick; if nothing is thrown, fail() ends the test.
            stop.doClick();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
        // On failure "fail" takes the place of "success", and "after" still runs.
        assertEquals(Arrays.asList("before", "fail", "after"), calls);

        calls.clear();
        JButton childPlay = new JButton();
        child.registerNamedButton(childPlay, "play", (node, e) -> calls.add("child"));
        // With its own "play" removed, the child's click must reach the root's handler: the
        // expected list shows node == root and the root's hooks.
        child.removeHandler("play");
        childPlay.doClick();
        assertEquals(Arrays.asList("before", "play true", "success", "after"), calls);

        JButton eject = new JButton();
        // "eject" exists nowhere else in the tree, so once it is removed the click must throw.
        child.registerNamedButton(eject, "eject", (node, e) -> calls.add("eject"));
        child.removeHandler("eject");
        try {
            eject.doClick();
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void eventsGoToListenersLocallyOrThroughTheWholeTree() {
        ViewController<JPanel> root = new ViewController<>(new JPanel());
        ViewController<JPanel> child = new ViewController<>(new JPanel(), root);
        ViewController<JPanel> sibling = new ViewController<>(new JPanel(), root);
        root.addListener(Played.class, e -> calls.add("root"));
        child.addListener(Played.class, e -> calls.add("child"));
        sibling.addListener(Played.class, e -> calls.add("sibling"));
        // This listener is registered for the base class, and the assertions expect it not to fire
        // for Played, so matching is by exact class.
        sibling.addListener(ViewEvent.class, e -> calls.add("other class"));

        // The local dispatch reaches only the child's own listener.
        child.dispatchLocal(new Played());
        assertEquals(Arrays.asList("child"), calls);
        calls.clear();
        child.dispatchAll(new Played());
        // The whole-tree dispatch runs the dispatching node first, then the root, then the
        // sibling.
        assertEquals(Arrays.asList("child", "root", "sibling"), calls);
    }

    @Test
    public void closingTheWindowDisposesTheTreeAndTheFrame() {
        // A JFrame needs a display, so the test is skipped when headless.
        assumeFalse(GraphicsEnvironment.isHeadless());
        JFrame frame = new JFrame();
        ViewController<JFrame> root = new ViewController<>(frame);
        ViewController<JPanel> child = new ViewController<>(new JPanel(), root);
        new ViewController<>(new JPanel(), child);
        frame.addWindowListener(root);
        // pack makes the frame displayable, so the check that it is no longer displayable shows it
        // was disposed.
        frame.pack();

        // Component.dispatchEvent handles the event on this thread, so the checks below see its
        // effects at once.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        assertTrue(root.getChildren().isEmpty() && child.getChildren().isEmpty());
        assertFalse(frame.isDisplayable());
    }
}
