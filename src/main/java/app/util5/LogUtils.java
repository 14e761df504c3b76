package app.util5;

/** The app's tagged log calls under the names some screens use; Logger does the work. */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String message) {
        Logger.logTagged(tag, message);
    }

    public static void logTagged(String tag, String message) {
        Logger.logTagged(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Logger.logError(tag, message, throwable);
    }
}
