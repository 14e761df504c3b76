/*
 * withPrefix returns the message with a fixed label in front. error, debug and warn call it on the
 * tag and discard the result, and info has an empty body, so none of them produce output.
 */
package app.security2;

/**
 * 本地日志，目前不输出任何内容
 */
public class SecurityLogger {

    public static String withPrefix(String msg) {
        return "SecurityComp10300302: " + msg;
    }

    public static void info(String tag, String msg) {
    }

    public static void error(String tag, String msg, Throwable tr) {
        withPrefix(tag);
    }

    public static void debug(String tag, String msg) {
        withPrefix(tag);
    }

    public static void warn(String tag, String msg) {
        withPrefix(tag);
    }
}
