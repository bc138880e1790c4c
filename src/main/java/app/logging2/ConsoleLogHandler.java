package app.logging2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

/**
 * Log results to console.
 */
public class ConsoleLogHandler extends StreamHandler {

	/**
	 * Create log handler.
	 */
	public ConsoleLogHandler() {
		super(System.out, new LogFormatter());
		setLevel(Level.ALL);
	}

	/**
	 * Close log handler.
	 */
	@Override
	public void close() {
		flush();
	}

	/**
	 * Publish log record via this log handler.
	 */
	@Override
	public void publish(LogRecord record) {
    super.publish(record);
    flush();
  }

	public static class LogFormatter extends Formatter {
		
		private static short[] encodedChars = {
			4833, -11975, -11975, -11928, -11969, -11969, -11928, -11999, -11999, -11906, -12031, -12031, -5830,
			-6339, -6336, -11172, -11183, -11172, -1228, -1234, -2259
		};

		/**
		 * Expand S to SL characters padding back-fill with spaces.
		 * @param s
		 * @param sl
		 * @return padded string.
		 */
		public String padRight(String s, int sl) {
			String result = s;
			if (s.length() < sl) {
				for (int n = s.length(); n < sl; n++) {
					result += decode(0, 1, 4801);
				}
			}

			return result;
		}


		/**
		 * Truncate S to SL characters, removing the FIRST characters to preserve the end of the string.
		 * @param s
		 * @param sl
		 * @return
		 */
		public String truncateLeft(String s, int sl) {
			if (s.length() > sl) {
				return s.substring(s.length() - sl);
			}
			return s;
		}
		
		
		/**
		 * Format a log record.
		 */
		@Override
		public String format(LogRecord logRecord) {
			StringBuffer buffer = new StringBuffer(180);
			DateFormat sdf = new SimpleDateFormat(decode(1, 12, -11950));

			buffer.append(decode(12, 13, -5791));

			buffer.append(padRight(Thread.currentThread().getName(), 32));
			buffer.append(decode(13, 15, -6304));
			buffer.append(padRight(logRecord.getLevel().toString(), 12));
			buffer.append(decode(15, 18, -11140));
			buffer.append(padRight(sdf.format(new Date(logRecord.getMillis())), 24));
			buffer.append(decode(15, 18, -11140));
			buffer.append(truncateLeft(logRecord.getSourceClassName(), 30));
			buffer.append('#');
			buffer.append(logRecord.getSourceMethodName());
			buffer.append(decode(18, 20, -1266));
			buffer.append(formatMessage(logRecord));
			buffer.append(decode(20, 21, -2265));
			Throwable throwable = logRecord.getThrown();
			if (throwable != null) {
				StringWriter sink = new StringWriter();
				PrintWriter pw = new PrintWriter(sink, true);
				throwable.printStackTrace(pw);
				buffer.append(sink.toString());
			}

			return buffer.toString();
		}
		
		private static String decode(int start, int end, int key) {
			char[] result = new char[end - start];
			for (int i = 0; i < end - start; i++) {
				result[i] = (char) (encodedChars[start + i] ^ key);
			}
			return new String(result);
		}
	}
}
