/*
 * Checks that LogConfigurator.load finds a logging resource through the thread's context class
 * loader and installs the handlers and logger levels it names in java.util.logging, and that
 * createHandlers rejects an unknown class. Each test swaps System.out and the context class
 * loader, and restore() puts both back and rereads the default LogManager configuration so later
 * tests do not inherit the installed handler.
 */
package app.logging2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The logging set-up from a classpath resource, printing through ConsoleLogHandler. */
public class LogConfiguratorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both fields are captured when the test instance is built, which happens before any test
     * swaps them.
     */
    private final PrintStream out = System.out;
    private final ClassLoader loader = Thread.currentThread().getContextClassLoader();

    @After
    public void restore() throws Exception {
        System.setOut(out);
        Thread.currentThread().setContextClassLoader(loader);
        // Rereading the configuration drops the ConsoleLogHandler and the player level that this
        // test installed.
        LogManager.getLogManager().readConfiguration();
    }

    @Test
    public void loadsLevelsAndHandlersFromTheClasspathAndPrintsRecords() throws Exception {
        File dir = tmp.newFolder();
        // The file is written under the name load looks for; it names ConsoleLogHandler as the
        // root handler and sets player to WARNING.
        Files.write(new File(dir, LogConfigurator.defaultResourceName()).toPath(),
                (LogConfigurator.handlersKey() + " = " + ConsoleLogHandler.class.getName() + "\n"
                        + "player.level = WARNING\n").getBytes());
        // The new loader searches the temporary folder and delegates to the original one, so the
        // resource is found and the app's classes still load.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[]{dir.toURI().toURL()}, loader));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each printed record reach the buffer at once.
        System.setOut(new PrintStream(printed, true));

        LogConfigurator.load();

        Handler[] handlers = Logger.getLogger("").getHandlers();
        assertEquals(1, handlers.length);
        assertTrue(handlers[0] instanceof ConsoleLogHandler);
        Logger player = Logger.getLogger("player");
        assertEquals(Level.WARNING, player.getLevel());
        player.info("hidden below the level");
        player.log(Level.WARNING, "buffer empty", new IllegalStateException("stalled"));
        String text = printed.toString();
        assertTrue(text.contains("WARNING") && text.contains("buffer empty"));
        // The printed source is the calling class and method, joined by '#'.
        assertTrue(text.contains("LogConfiguratorTest#loadsLevelsAndHandlersFromTheClasspathAndPrintsRecords"));
        assertTrue(text.contains("IllegalStateException: stalled"));
        // The INFO record falls below player's WARNING level, so it is never printed.
        assertTrue(!text.contains("hidden below the level"));
    }

    @Test
    public void anUnknownHandlerClassFails() throws Exception {
        try {
            // A name that has no class makes createHandlers throw ClassNotFoundException instead
            // of skipping that entry.
            LogConfigurator.createHandlers(Collections.singletonList("app.logging2.NoSuchHandler"));
            fail();
        } catch (ClassNotFoundException expected) {
        }
    }
}
