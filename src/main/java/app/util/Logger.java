/*
 * Logger is a lazily created singleton reached through getInstance, with an enabled flag that
 * defaults to false. log and logError take a tag, a message and an optional throwable, but their
 * bodies are empty, so calls produce no output.
 */
package app.util;

public class Logger {
    private  Logger() {}

    private  static class InstanceHolder {
        public final static Logger instance = new Logger();
        protected static Logger getInstance() {
            return instance;
        }
    }

    public static Logger getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 日志开关 默认关闭
     */
    public boolean enabled = false;

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public void log(String tag, String msg) {
    }

    public void logError(String tag, String msg, Throwable e) {
    }

}
