/*
 * The group's list and each entry's levels are fixed when they are built. An entry's active flag
 * and its savedLevels are the only parts that change afterwards.
 */
package app.logviewer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

/**
 * A named group of logger-level presets, shown by LogLevelDialog as one titled panel.
 */
public class LogGroup {
	public String			name;
	public List<LoggerEntry>	entries;

	public LogGroup(String name, LoggerEntry... entries) {
		this.name = name;
		// Arrays.asList gives a fixed-size view of the varargs array, so setting an element works
		// but adding or removing throws UnsupportedOperationException.
		this.entries = Arrays.asList(entries);
	}

	public String getName() {
		return name;
	}

	public List<LoggerEntry> getEntries() {
		return entries;
	}

	/**
	 * One checkbox: the levels it applies when active and the levels saved to restore.
	 */
	public static class LoggerEntry {
		public String				name;
		/**
		 * Starts false, so no entry is selected until setActive is called.
		 */
		public boolean				active;
		public List<LevelSetting>	levels;
		/**
		 * Starts empty and can be changed, unlike levels. Callers fill it with the levels to
		 * restore later.
		 */
		public List<LevelSetting>	savedLevels	= new ArrayList<LevelSetting>();

		public LoggerEntry(String name, LevelSetting... levels) {
			this.name = name;
			this.levels = Arrays.asList(levels);
		}

		public String getName() {
			return name;
		}

		public boolean isSelected() {
			return active;
		}

		public void setActive(boolean active) {
			this.active = active;
		}

		public List<LevelSetting> getLevels() {
			return levels;
		}

		public List<LevelSetting> getSavedLevels() {
			return savedLevels;
		}
	}

	public static class LevelSetting {
		public String	loggerName;
		public Level	level;

		public LevelSetting(String loggerName, Level level) {
			this.loggerName = loggerName;
			this.level = level;
		}

		public String getLoggerName() {
			return loggerName;
		}

		public Level getLevel() {
			return level;
		}
	}
}
