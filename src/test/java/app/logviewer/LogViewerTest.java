/*
 * Exercises the log viewer. An EntryLogHandler feeds LogTableModel, which prunes rows by age and
 * ignores records while paused. LogLevelRenderer picks an icon or text for each column.
 * LogLevelDialog's check boxes and preset buttons set logger levels. The viewer.net and viewer.db
 * loggers are process-wide JDK loggers, so the dialog test sets known starting levels before it
 * clicks anything. That test is skipped on headless machines.
 */
package app.logviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import org.junit.Test;

/** Log records captured as table rows, rendered by level, and logger-level presets. */
public class LogViewerTest {
    private final Logger net = Logger.getLogger("viewer.net");
    private final Logger db = Logger.getLogger("viewer.db");

    /**
     * Each getter returns its own icon instance, so assertSame shows which getter the renderer
     * called for a level.
     */
    static class Icons extends LogLevelRenderer {
        final ImageIcon trace = new ImageIcon(), info = new ImageIcon(), fine = new ImageIcon(), severe = new ImageIcon();

        public ImageIcon getTraceIcon() { return trace; }
        public ImageIcon getInfoIcon() { return info; }
        public ImageIcon getFineIcon() { return fine; }
        public ImageIcon getSevereIcon() { return severe; }
    }

    @Test
    public void recordsBecomeRowsThatArePrunedByAgeAndDroppedWhilePaused() {
        // The test treats the limit of 60 as seconds: an entry back-dated by 61 s is pruned.
        LogTableModel model = new LogTableModel(60);
        Logger logger = Logger.getLogger("viewer.table");
        // With parent handlers off, records reach only the model's handler, not the console.
        logger.setUseParentHandlers(false);
        logger.addHandler(new EntryLogHandler() {
            public void write(LogEntry entry) {
                model.addEntry(entry);
            }
        });
        logger.warning("disk full");
        assertEquals(1, model.getRowCount());
        // Column 4 returns the entry itself, and the logger name it reports holds the calling test
        // class and method rather than "viewer.table".
        LogEntry row = (LogEntry) model.getValueAt(0, 4);
        assertEquals(Level.WARNING, row.getLevel());
        assertTrue(row.getLoggerName().contains("LogViewerTest")
                && row.getLoggerName().endsWith("recordsBecomeRowsThatArePrunedByAgeAndDroppedWhilePaused"));

        // Back-dating the first row by 61 000 ms makes it older than the limit, so adding the next
        // record removes it and the count stays at 1.
        row.timestamp -= 61 * 1000;
        logger.info("still playing");
        assertEquals(1, model.getRowCount());
        // While paused, new records are dropped rather than queued, so the only row is still
        // "still playing".
        model.setPaused(true);
        logger.info("while paused");
        assertEquals("still playing", ((LogEntry) model.getValueAt(0, 4)).getMessage());
        assertEquals(1, model.getRowCount());

        Icons renderer = new Icons();
        JTable table = new JTable(model);
        // Every column yields the same LogEntry, and the renderer chooses by column index: 0 shows
        // the level icon, 2 the thread name, 4 the message.
        LogEntry entry = (LogEntry) model.getValueAt(0, 0);
        assertSame(renderer.info, ((JLabel) renderer.getTableCellRendererComponent(table, entry, false, false, 0, 0)).getIcon());
        assertEquals(entry.getThreadName(), ((JLabel) renderer.getTableCellRendererComponent(table, entry, false, false, 0, 2)).getText());
        assertEquals("still playing", ((JLabel) renderer.getTableCellRendererComponent(table, entry, false, false, 0, 4)).getText());
        // WARNING and SEVERE share the severe icon, FINE gets the fine icon, and FINER and FINEST
        // get the trace icon; INFO, checked above, gets the info icon.
        Level[] levels = {Level.WARNING, Level.SEVERE, Level.FINE, Level.FINER, Level.FINEST};
        ImageIcon[] icons = {renderer.severe, renderer.severe, renderer.fine, renderer.trace, renderer.trace};
        for (int i = 0; i < levels.length; i++) {
            LogEntry e = new LogEntry(levels[i], "m");
            assertSame(icons[i], ((JLabel) renderer.getTableCellRendererComponent(table, e, false, false, 0, 0)).getIcon());
        }
    }

    /**
     * Walks the component tree depth first and collects every component of the given type; a match
     * that is also a container is still searched for nested matches.
     */
    private static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    @Test
    public void presetsApplyLevelsAndRestoreThem() {
        assumeFalse(GraphicsEnvironment.isHeadless());
        // Starting levels: net is at WARNING, and db has no level of its own, so it inherits one.
        net.setLevel(Level.WARNING);
        db.setLevel(null);
        LogGroup.LoggerEntry netEntry = new LogGroup.LoggerEntry("Network", new LogGroup.LevelSetting("viewer.net", Level.FINEST));
        LogGroup.LoggerEntry dbEntry = new LogGroup.LoggerEntry("Database", new LogGroup.LevelSetting("viewer.db", Level.FINE));
        LogLevelDialog dialog = new LogLevelDialog(Arrays.asList(new LogGroup("Debug", netEntry, dbEntry)));

        JCheckBox netBox = find(dialog.getContentPane(), JCheckBox.class).get(0);
        // The first check box belongs to the Network entry. Ticking it applies FINEST, unticking
        // it restores the earlier WARNING, and the third click leaves it ticked.
        netBox.doClick();
        assertEquals(Level.FINEST, net.getLevel());
        netBox.doClick();
        assertEquals(Level.WARNING, net.getLevel());
        netBox.doClick();

        List<AbstractButton> buttons = find(dialog.getContentPane(), AbstractButton.class);
        // The buttons left after removing the check boxes are the presets. The first applies the
        // group's levels and ticks every box.
        buttons.removeAll(find(dialog.getContentPane(), JCheckBox.class));
        buttons.get(0).doClick();
        assertEquals(Level.FINEST, net.getLevel());
        assertEquals(Level.FINE, db.getLevel());
        for (JCheckBox box : find(dialog.getContentPane(), JCheckBox.class)) {
            assertTrue(box.isSelected());
        }
        buttons.get(1).doClick();
        assertEquals(Level.WARNING, net.getLevel());
        // The second preset puts net back to WARNING and sets db to INFO, even though db had no
        // level before, and it unticks db's box.
        assertEquals(Level.INFO, db.getLevel());
        assertFalse(find(dialog.getContentPane(), JCheckBox.class).get(1).isSelected());
        dialog.dispose();
    }
}
