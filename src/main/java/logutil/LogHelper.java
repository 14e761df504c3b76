package logutil;

import app.util5.Logger;

/**
 * 描述：日志工具类
 */
public class LogHelper {

    /**
     * 以类名为标签输出一条日志
     * @param clazz
     * @param text
     */
    public static void logWithClassTag(Class<?> clazz, String text) {
        // The tag is the simple class name, so same-named classes in different packages share a
        // tag.
        Logger.logTagged(clazz.getSimpleName(), text);
    }
}
