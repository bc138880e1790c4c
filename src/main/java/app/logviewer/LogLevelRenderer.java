/*
 * Table cell renderer that treats every cell value as a LogEntry and chooses what to show by
 * column index. Column 0 gets a level icon, columns 1 to 3 get the formatted time, the thread name
 * and the logger name, and any higher column gets the message with two substitutions. Subclasses
 * supply the four icons.
 */
package app.logviewer;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public abstract class LogLevelRenderer extends DefaultTableCellRenderer {
	private static short[]	encoded		= { 2606, 2606, 2652, 2571, 2571, 2652, 2581, 2581, 2652, 2613, 2613, 2613, 7079, 1220,
			1206, 1204, 1222, 9973, 8486, 8537, 8520, 8484 };
	/**
	 * One formatter per renderer instance, reused for every time cell.
	 */
	public SimpleDateFormat	dateFormat	= new SimpleDateFormat(decode(0, 12, 2662));

	public abstract ImageIcon getTraceIcon();

	public abstract ImageIcon getInfoIcon();

	public abstract ImageIcon getFineIcon();

	public abstract ImageIcon getSevereIcon();

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		LogEntry entry = (LogEntry) value;

		switch (column) {
			case 0: {
				// Levels map onto four icons: SEVERE and WARNING share the severe icon, FINER and
				// FINEST share the trace icon, and any other level, such as INFO or CONFIG, falls
				// to the info icon.
				if (entry.getLevel().equals(Level.SEVERE) || entry.getLevel().equals(Level.WARNING)) {
					// Icon cells return a fresh JLabel rather than the superclass component, so
					// the selection and focus arguments do not affect them.
					return new JLabel(getSevereIcon());
				} else if (entry.getLevel().equals(Level.FINE)) {
					return new JLabel(getFineIcon());
				} else if (entry.getLevel().equals(Level.FINER) || entry.getLevel().equals(Level.FINEST)) {
					return new JLabel(getTraceIcon());
				} else {
					return new JLabel(getInfoIcon());
				}
			}
			case 1: {
				Date loggedTime = new Date(entry.getTimestamp());
				return super.getTableCellRendererComponent(table, dateFormat.format(loggedTime), isSelected, hasFocus, row, column);
			}
			case 2: {
				return super.getTableCellRendererComponent(table, entry.getThreadName(), isSelected, hasFocus, row, column);
			}
			case 3: {
				return super.getTableCellRendererComponent(table, entry.getLoggerName(), isSelected, hasFocus, row, column);
			}
			default: {
				// Each replaceAll treats its first decoded string as a regular expression and
				// replaces every match with the second string.
				return super.getTableCellRendererComponent(
					table,
					entry.getMessage().replaceAll(decode(12, 13, 7085), decode(13, 17, 1272)).replaceAll(decode(17, 18, 9976), decode(18, 22, 8474)),
					isSelected,
					hasFocus,
					row,
					column);
			}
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
