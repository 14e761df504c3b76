package app.util5;

/**
 * These methods ignore their arguments and produce no output.
 */
public class Logger {

    public static void logError(String tag, String message, Throwable throwable) {
    }

    public static void logTagged(String tag, String message) {
    }

    public static void logMessage(String message) {
    }

}
