package app.util;

/**
 * A logger for one owner, tagged with the owner's class name.
 */
public interface Logger {
    void debug(String message);

    void info(String message);

    void warn(String message);

    void e(String message);

    /** Writes through Logger2 under the owner's tag. */
    class DefaultLogger implements Logger {
        private final String tag;

        public DefaultLogger(Object owner) {
            tag = owner.getClass().getSimpleName();
        }

        @Override
        public void debug(String message) {
            Logger2.debugWithTag(tag, message);
        }

        @Override
        public void info(String message) {
            Logger2.infoWithTag(tag, message);
        }

        @Override
        public void warn(String message) {
            Logger2.warnWithTag(tag, message);
        }

        @Override
        public void e(String message) {
            Logger2.errorWithTag(tag, message);
        }
    }
}
