package logutil;

import app.util5.Logger;

/**
 * Tagged log lines under the name some screens call; app.util5.Logger writes them.
 */
public class ErrorLogger {

    public static void log(String tag, String message) {
        Logger.logTagged(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Logger.logError(tag, message, throwable);
    }
}
