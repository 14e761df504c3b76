/*
 * Holds a logging switch and the log methods d, e, i and v, each with an empty body, so calls
 * through getInstance produce no output and enabled is only stored.
 */
package com.ralredex.lib_base.utils;

public class LogUtil {
    public boolean enabled = false;

    public void initLog(boolean enabled){
      this.enabled = enabled;
    }

    public LogUtil() {

    }

    public void d(String msg) {
    }

    public void d(String TAG, String msg) {
    }

    public void e(String msg) {
    }

    public void e(String TAG, String msg) {
    }

    public void e(String TAG, String msg, Throwable throwable) {
    }

    public void i(String msg) {
    }

    public void i(String TAG, String msg) {
    }

    public void v(String msg) {
    }

    public void v(String TAG, String msg) {
    }

    /**
     * Returns the instance created when LogUtilHolder is first initialized.
     */
    public static LogUtil getInstance() {
        return LogUtilHolder.getInstance();
    }

    public static class LogUtilHolder {
        public static final LogUtil instance = new LogUtil();

        public static LogUtil getInstance() {
            return instance;
        }
    }
}
