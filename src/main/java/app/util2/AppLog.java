/*
 * All three methods have empty bodies, and none of them read the enabled flag.
 */
package app.util2;

/**
 * 日志，目前不输出任何内容
 */
public final class AppLog {
    public static boolean enabled = true;

    public static void debug(String msg){
    }

    public static void info(String msg){
    }

    public static void error(String msg){
    }
}
