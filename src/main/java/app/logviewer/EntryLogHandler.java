/*
 * Turns java.util.logging records into LogEntry objects and hands each one to the subclass's write
 * method. publish first applies the handler's own isLoggable filter. It then passes the record's
 * raw message, without parameter substitution, and uses the short source label from formatSource
 * in place of a logger name. flush and close do nothing, so any buffering or cleanup belongs to
 * the subclass.
 */
package app.logviewer;

import java.util.Arrays;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public abstract class EntryLogHandler extends Handler {
	private static short[]	encoded		= { 7054, 7164, 1901 };
	public int	sourceDepth	= 3;

	public EntryLogHandler() {
	}

	public EntryLogHandler(int sourceDepth) {
		this.sourceDepth = sourceDepth;
	}

	public void publish(LogRecord record) {
		if (!isLoggable(record)) {
			return;
		}
		LogEntry entry = new LogEntry(record.getLevel(), formatSource(record), record.getMessage());

		write(entry);
	}

	public String formatSource(LogRecord record) {
		StringBuilder b = new StringBuilder(180);

		String[] packagePlusClassName = record.getSourceClassName().split(decode(0, 2, 7122));
		if (packagePlusClassName.length > sourceDepth) {
			// Keeps only the last sourceDepth segments of the split class name. With depth 3 and
			// five segments, copyOfRange(..., 2, 5) keeps segments 2 to 4; a depth of 0 leaves
			// only the method name.
			packagePlusClassName = Arrays.copyOfRange(packagePlusClassName, (packagePlusClassName.length - sourceDepth), packagePlusClassName.length);
		}

		for (String source : packagePlusClassName) {
			b.append(source);
			b.append(decode(2, 3, 1859));
		}
		b.append(record.getSourceMethodName());

		return b.toString();
	}

	public abstract void write(LogEntry entry);

	public void flush() {
	}

	public void close() {
	}

	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encoded[start + index] ^ key);
		}
		return new String(chars);
	}
}
