/*
 * Dialog that switches predefined logger-level presets on and off, with one titled panel per
 * LogGroup and one checkbox per entry. Ticking a box calls activateEntry, which records each named
 * logger's current level before applying the preset; unticking calls deactivateEntry, which puts
 * the recorded levels back. Each group's enable and disable buttons apply the same calls to many
 * entries, then rebuild that group's panel from the entries' isSelected state.
 */
package app.logviewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class LogLevelDialog extends JDialog {
	private static short[]	encoded		= { 7191, 7201, 7208, 7201, 7207, 7216, 7268, 7208, 7211, 7203, 7203, 7213, 7210, 7203,
			7268, 7207, 7205, 7216, 7201, 7203, 7211, 7222, 7213, 7201, 7223, 7274, 7274, 7274, 2379, 2406, 2406, 7342,
			7311, 7310, 7301, 3069, 3035, 3024, 3018, 3035, 3020, 9704, 9673, 9684, 9682, 9678 };
	/**
	 * Outer vertical container for all groups. In addGroup and populateGroup, a local or parameter
	 * of the same name means a single group's titled panel.
	 */
	public final JPanel	groupPanel	= new JPanel();

	public LogLevelDialog(List<LogGroup> logGroups) {
		setTitle(decode(0, 28, 7236));

		groupPanel.setLayout(new BoxLayout(groupPanel, BoxLayout.Y_AXIS));
		groupPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		addGroups(logGroups);

		JScrollPane scrollPane = new JScrollPane(groupPanel);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());

		add(scrollPane);
		setMaximumSize(new Dimension(750, 550));

		setResizable(false);
		pack();
	}

	public void addGroups(List<LogGroup> logGroups) {
		for (LogGroup group : logGroups) {
			addGroup(group);
		}
	}

	public void activateEntry(LogGroup.LoggerEntry entry) {
		entry.setActive(true);

		// The saved list is cleared and then each logger's level is recorded before setLevel runs;
		// in the other order the record would hold the preset itself and deactivateEntry could not
		// restore the old level. Activating twice without deactivating replaces the first record
		// with the preset levels then in force.
		entry.getSavedLevels().clear();
		for (LogGroup.LevelSetting level : entry.getLevels()) {
			Logger logger = Logger.getLogger(level.getLoggerName());
			entry.getSavedLevels().add(new LogGroup.LevelSetting(logger.getName(), getEffectiveLevel(logger)));

			logger.setLevel(level.getLevel());
		}
	}

	public void addGroup(LogGroup group) {
		JPanel groupPanel = new JPanel(new BorderLayout());
		groupPanel.setBorder(BorderFactory.createTitledBorder(group.getName()));

		populateGroup(group, groupPanel);

		this.groupPanel.add(groupPanel);
	}

	public void populateGroup(LogGroup group, JPanel groupPanel) {
		JPanel entryContainer = new JPanel();
		entryContainer.setLayout(new BoxLayout(entryContainer, BoxLayout.Y_AXIS));

		for (LogGroup.LoggerEntry entry : group.getEntries()) {
			JCheckBox entryBox = new JCheckBox(entry.getName());
			entryBox.setSelected(entry.isSelected());
			entryBox.setFocusable(false);
			// The listener is attached after setSelected above, so building the box never triggers
			// activateEntry or deactivateEntry.
			entryBox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.DESELECTED) {
						deactivateEntry(entry);
					} else if (e.getStateChange() == ItemEvent.SELECTED) {
						activateEntry(entry);
					}
				}
			});

			entryContainer.add(entryBox);
		}

		JToolBar buttonBar = new JToolBar();
		buttonBar.setFloatable(false);

		JButton enableButton = new JButton(decode(28, 31, 2314));
		enableButton.setFocusable(false);
		enableButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Entries already ticked keep the levels saved when they were ticked.
				for (LogGroup.LoggerEntry entry : group.getEntries()) {
					if (!entry.isSelected()) {
						activateEntry(entry);
					}
				}

				// The rebuild discards the old checkboxes and creates new ones from isSelected.
				// Their listeners are attached after setSelected, so the rebuild itself activates
				// nothing.
				groupPanel.removeAll();
				populateGroup(group, groupPanel);
				groupPanel.revalidate();
			}
		});
		buttonBar.add(enableButton);

		JButton disableButton = new JButton(decode(31, 35, 7392));
		disableButton.setFocusable(false);
		disableButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Unlike enable, this deactivates every entry, ticked or not; an entry with
				// nothing saved has its loggers set to INFO.
				for (LogGroup.LoggerEntry entry : group.getEntries()) {
					deactivateEntry(entry);
				}

				groupPanel.removeAll();
				populateGroup(group, groupPanel);
				groupPanel.revalidate();
			}

		});
		buttonBar.add(disableButton);

		// The entry list and the toolbar are placed at two BorderLayout positions given by decode.
		groupPanel.add(entryContainer, decode(35, 41, 3006));
		groupPanel.add(buttonBar, decode(41, 46, 9638));
	}

	public void deactivateEntry(LogGroup.LoggerEntry entry) {
		entry.setActive(false);

		// Restoring a saved null level clears the logger's own level, so it inherits from its
		// parent again.
		for (LogGroup.LevelSetting setting : entry.getSavedLevels()) {
			Logger.getLogger(setting.getLoggerName()).setLevel(setting.getLevel());
		}

		// An entry that was never activated, or was already deactivated, has an empty saved list.
		// Its configured loggers are then set to INFO rather than left at the preset level.
		if (entry.getSavedLevels().size() == 0) {
			for (LogGroup.LevelSetting level : entry.getLevels()) {
				Logger logger = Logger.getLogger(level.getLoggerName());
				logger.setLevel(Level.INFO);
			}
		}
		entry.getSavedLevels().clear();
	}

	/**
	 * Looks only one step up. A logger without its own level reports its parent's level, which is
	 * null if the parent also inherits; a logger with no level and no parent yields null.
	 */
	public Level getEffectiveLevel(Logger logger) {
		Level level = logger.getLevel();

		if (level == null) {
			if (logger.getParent() != null) {
				return logger.getParent().getLevel();
			}
		}
		return level;
	}

	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encoded[start + index] ^ key);
		}
		return new String(chars);
	}
}
