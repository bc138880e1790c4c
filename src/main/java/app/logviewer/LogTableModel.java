/*
 * Table model that holds LogEntry rows for a five-column view in which every cell is the whole
 * entry, leaving each column's display to the renderer. addEntry discards entries while paused.
 * Unless maxAge is Integer.MAX_VALUE, it prunes entries older than maxAge seconds before
 * appending. Both mutators lock on the model and fire a full data-changed event.
 */
package app.logviewer;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class LogTableModel extends AbstractTableModel {
	private static short[]	encoded	= { 8259, 8299, 8317, 8317, 8303, 8297, 8299, 4640, 4636, 4614, 4609, 4624, 4630, 4397,
			4369, 4363, 4380, 4376, 4381, 3578, 3527, 3523, 3531 };
	public boolean		paused	= false;
	public List<LogEntry>	entries	= new ArrayList<LogEntry>();
	public int			maxAge;

	public LogTableModel(int maxAge) {
		this.maxAge = maxAge;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public int getMaxAge() {
		return maxAge;
	}

	public int getRowCount() {
		return entries.size();
	}

	public boolean isPaused() {
		return paused;
	}

	public void addEntry(LogEntry entry) {
		synchronized (this) {
			if (paused) {
				return;
			}

			// Pruning happens only when an entry is accepted, so after setMaxAge, or while paused,
			// stale rows stay until the next add.
			if (maxAge != Integer.MAX_VALUE) {
				Iterator<LogEntry> logEntries = entries.iterator();
				long currentTime = new Date().getTime();
				while (logEntries.hasNext()) {
					LogEntry logEntry = logEntries.next();
					// Example: with maxAge 60, an entry stamped t is removed once the current time
					// passes t + 60000 ms; at exactly t + 60000 it stays.
					if (logEntry.getTimestamp() + (maxAge * 1000) < currentTime) {
						logEntries.remove();
					}
				}
			}

			entries.add(entry);
			fireTableDataChanged();
		}
	}

	public void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
	}

	public Object getValueAt(int row, int column) {
		return entries.get(row);
	}

	public void clearEntries() {
		synchronized (this) {
			entries.clear();
			fireTableDataChanged();
		}
	}

	public int getColumnCount() {
		return 5;
	}

	public Class<?> getColumnClass(int column) {
		// they're all log entries, the difference is in the rendering
		return LogEntry.class;
	}

	public String getColumnName(int column) {
		switch (column) {
			case 1:
				return decode(19, 23, 3502);
			case 2:
				return decode(13, 19, 4473);
			case 3:
				return decode(7, 13, 4723);
			// Column 0 has an empty header; it holds the level icon.
			case 0:
				return "";
			default:
				return decode(0, 7, 8206);
		}
	}

	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encoded[start + index] ^ key);
		}
		return new String(chars);
	}
}
