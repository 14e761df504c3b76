/*
 * Holds a string key and integer codes for the home-screen action (back to home or restart) and
 * for the app status (normal or killed).
 */
package com.ralredex.ebike.restartapp;

public class AppStatusConstant {
    /**
     * 回到首页时的动作。0-从后台回到前台，直接回首页 1-重启app
     */
    public static final String KEY_HOME_ACTION = "key_home_action";
    public static final int ACTION_BACK_TO_HOME = 0;
    public static final int ACTION_RESTART_APP = 1;

    /**
     * app当前状态:-1-app被系统杀死 2-app活着，在后台,回到前台
     */
    public static final int STATUS_NORMAL = 2;
    public static final int STATUS_FORCE_KILLED = -1;
}
