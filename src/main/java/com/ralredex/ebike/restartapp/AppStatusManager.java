/*
 * Holds one process-wide AppStatusManager that stores a single int app status. The instance is
 * created on the first getInstance call, when the nested holder class is initialised. The status
 * stays STATUS_FORCE_KILLED until something calls setAppStatus.
 */
package com.ralredex.ebike.restartapp;

public class AppStatusManager {

    /**
     * Starts at -1, so a fresh process reports the killed status until it is set to STATUS_NORMAL.
     */
    private int appStatus = AppStatusConstant.STATUS_FORCE_KILLED;

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int status) {
        appStatus = status;
    }

    /*
    * 私有化构造函数
    * */
    private AppStatusManager() {

    }


    public static AppStatusManager getInstance() {
        return AppStatusManagerHolder.getInstance24();
    }


    /*
    * 持有类
    * */
    private static class AppStatusManagerHolder {

        private static final AppStatusManager instance = new AppStatusManager();

        public static AppStatusManager getInstance24() {
            return instance;
        }
    }
}
