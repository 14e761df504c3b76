/*
 * Provides static logging entry points that each reach one of three base methods. None of those
 * base methods has any statement in its body, so no call here writes output.
 */
package app.util5;

public class Logger {

    public static void logError(String tag, String message, Throwable throwable) {
    }

    public static void logTagged(String tag, String message) {
    }

    public static void logMessage(String message) {
    }

    /** Other names the callers use for logTagged and logError. */
    public static void log(String tag, String message) { logTagged(tag, message); }

    public static void debug(String tag, String message) { logTagged(tag, message); }

    public static void debugLog(String tag, String message) { logTagged(tag, message); }

    public static void testTag(String tag, String message) { logTagged(tag, message); }

    public static void i(String tag, String message) { logTagged(tag, message); }

    public static void e(String tag, String message) { logTagged(tag, message); }

    /**
     * This overload keeps the throwable by going to logError, while the two-argument e goes to
     * logTagged.
     */
    public static void e(String tag, String message, Throwable throwable) { logError(tag, message, throwable); }

    public static void error(String tag, String message, Throwable throwable) { logError(tag, message, throwable); }

}
