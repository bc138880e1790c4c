/*
 * Holds one log line's level, source name, message, creation time and creating thread, and renders
 * them as a single text line. Every constructor ends in the three-argument one; the shorter ones
 * default the level to INFO and the logger name to null.
 */
package app.logviewer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

public class LogEntry {
	private static short[]	encoded		= { 17151, 17151, 17037, 17114, 17114, 17037, 17092, 17092, 17037, 17124, 17124, 17124,
			21368, 21365, 21368, 21946, 21920, 21946 };
	/**
	 * The timestamp and thread name come from field initializers, so they record when and on which
	 * thread this object was built, not when the logged event happened.
	 */
	public Long		timestamp	= new Date().getTime();
	public String	threadName	= Thread.currentThread().getName();
	public Level	level;
	public String	loggerName;
	public String	message;

	public LogEntry(String message) {
		this(Level.INFO, message);
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public Level getLevel() {
		return level;
	}

	public String getMessage() {
		return message;
	}

	public String getLoggerName() {
		return loggerName;
	}

	public String getThreadName() {
		return threadName;
	}

	@Override
	public String toString() {
		// A new formatter is made on each call, so no SimpleDateFormat instance, which is not
		// thread-safe, is shared between callers. A null logger name prints as "null" through
		// string concatenation.
		SimpleDateFormat dateFormatter = new SimpleDateFormat(decode(0, 12, 17079));
		return getLevel()
			+ decode(12, 15, 21336)
			+ dateFormatter.format(new Date(getTimestamp()))
			+ decode(12, 15, 21336)
			+ getThreadName()
			+ decode(15, 18, 21914)
			+ getLoggerName()
			+ decode(15, 18, 21914)
			+ getMessage();
	}

	public LogEntry(String loggerName, String message) {
		this(Level.INFO, loggerName, message);
	}

	public LogEntry(Level level, String message) {
		this(level, null, message);
	}

	public LogEntry(Level level, String loggerName, String message) {
		this.level = level;
		this.loggerName = loggerName;
		this.message = message;
	}

	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encoded[start + index] ^ key);
		}
		return new String(chars);
	}
}
