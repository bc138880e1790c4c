package app.logging2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Loads the logging configuration from a classpath resource.
 */
public class LogConfigurator {

	private static short[] encodedChars = {
		5593, 5584, 5599, 5589, 5597, 5588, 5571, 5570, 5170, 1430, 5895, 1886, 1860, 1880, 1850, 1839, 1839,
		1826, 1838, 1850, 1830, 7564, 7559, 7568, 7559, 7624, 7571, 7570, 7567, 7562, 7624, 7562, 7561, 7553,
		7553, 7567, 7560, 7553, 7624, 7557, 7561, 7560, 7552, 7567, 7553, 7624, 7552, 7567, 7562, 7555, 7400,
		7401, 7402, 7405, 7417, 7392, 7416, 7329, 7392, 7395, 7403, 7403, 7397, 7394, 7403, 7330, 7420, 7422,
		7395, 7420, 7401, 7422, 7416, 7397, 7401, 7423, 6859, 6858, 6857, 6862, 6874, 6851, 6875, 6786, 6851,
		6848, 6856, 6856, 6854, 6849, 6856, 6785, 6879, 6877, 6848, 6879, 6858, 6877, 6875, 6854, 6858, 6876
	};
	public static String configPath = decode(76, 102, 6831);

	/**
	 * Load the logging configuration from the default classpath resource.
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 * @throws IOException
	 */
	public static void load() throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException {
		loadConfig(null);
	}

	/**
	 * Load the logging configuration from the provided InputStream or the default classpath resource.
	 * Nothing is loaded when a certain system property is set.
	 * @param source
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 * @throws IOException
	 */
	public static void loadConfig(InputStream source) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException {
		final String overridePropertyName = decode(21, 50, 7654);
		final String defaultResourceName = decode(50, 76, 7308);

		InputStream input = source;
		if (System.getProperty(overridePropertyName) != null) {
			return;
		}
		if (input == null) {
			input = Thread.currentThread().getContextClassLoader().getResourceAsStream(defaultResourceName);
		}
		if (input == null) {
			return;
		}

		ArrayList<String> handlerClasses = new ArrayList<>();
		// The default resource is opened here, so it is closed here; a caller's stream is left open.
		try (InputStream opened = source == null ? input : null) {
			input = readProperties(input, handlerClasses);
		}

		LogManager.getLogManager().readConfiguration(input);
		setHandlers(createHandlers(handlerClasses));
	}

	/** The classpath resource that load() reads. */
	public static String defaultResourceName() { return decode(50, 76, 7308); }

	/** The property that lists the handler classes. */
	public static String handlersKey() { return decode(0, 8, 5553); }

	public static Handler[] createHandlers(List<String> handlerClasses) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException {
		List<Handler> handlers = new ArrayList<>();

		for (String handlerClass : handlerClasses) {
			handlers.add((Handler) Thread.currentThread().getContextClassLoader().loadClass(handlerClass)
					.newInstance());
		}

		return handlers.toArray(new Handler[handlers.size()]);
	}

	/**
	 * Moves the handler class names found under the handler key into handlerClasses and
	 * returns the remaining properties as a new stream.
	 */
	public static InputStream readProperties(InputStream source, List<String> handlerClasses) throws IOException {
		Properties properties = new Properties();
		properties.load(source);

		StringBuilder sb = new StringBuilder();
		List<String> handlers = new ArrayList<>();
		for (Map.Entry<Object, Object> e : properties.entrySet()) {
			if (e.getKey().equals(decode(0, 8, 5553))) {
				handlers.add(e.getValue().toString());
			} else {
				sb.append(e.getKey());
				sb.append(decode(8, 9, 5135));
				sb.append(e.getValue());
				sb.append(decode(9, 10, 1436));
			}
		}
		for (String value : handlers) {
			for (String className : value.trim().split(decode(10, 11, 5927))) {
				handlerClasses.add(className.trim());
			}
		}
		return new ByteArrayInputStream(sb.toString().getBytes(decode(11, 21, 1815)));
	}

	public static void setHandlers(Handler... handlers) {
		Logger logger = LogManager.getLogManager().getLogger("");

		for (Handler h : logger.getHandlers()) {
			logger.removeHandler(h);
		}
		
		for (Handler h : handlers) {
			if (h != null) {
				LogManager.getLogManager().getLogger("").addHandler(h);
			}
		}
	}
	
	private static String decode(int start, int end, int key) {
		char[] result = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			result[i] = (char) (encodedChars[start + i] ^ key);
		}
		return new String(result);
	}

}
