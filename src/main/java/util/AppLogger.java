package util;

import app.util.Logger;

/**
 * The app log under the name some screens call; app.util.Logger writes it.
 */
public class AppLogger {

    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String msg) {
        Logger.getInstance().log(tag, msg);
    }
}
