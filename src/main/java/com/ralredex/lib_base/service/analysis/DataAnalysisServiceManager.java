/*
 * Singleton facade that asks the component ServiceManager for a DataAnalysisService on every call
 * and forwards the arguments to it. When no implementation is returned, each method does nothing.
 * Only logEvent checks its input before the lookup.
 */
package com.ralredex.lib_base.service.analysis;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaojinzi.component.impl.service.ServiceManager;

public class DataAnalysisServiceManager {

    private DataAnalysisServiceManager() {
    }

    private static class InstanceHolder {
        private final static DataAnalysisServiceManager instance = new DataAnalysisServiceManager();

        private static DataAnalysisServiceManager getInstance34() {
            return instance;
        }
    }

    public static DataAnalysisServiceManager getInstance() {
        return DataAnalysisServiceManager.InstanceHolder.getInstance34();
    }

    public void fireBaseInit(Context context) {
        // The lookup runs on each call and is not cached, so the target is whatever ServiceManager
        // returns at that moment.
        DataAnalysisService dataAnalysisService = ServiceManager.get(DataAnalysisService.class);
        if (dataAnalysisService == null) {
            return;
        }
        dataAnalysisService.fireBaseInit(context);
    }

    public void logEvent(Context context, String event_name, Bundle params) {
        // A null context, or an event name that is null or empty, is dropped before the lookup, so
        // the service never sees such calls from this method.
        if (context == null || TextUtils.isEmpty(event_name)) {
            return;
        }
        DataAnalysisService dataAnalysisService = ServiceManager.get(DataAnalysisService.class);
        if (dataAnalysisService == null) {
            return;
        }
        dataAnalysisService.logEvent(context, event_name, params);
    }

    public void setUserId(Context context, String uname, long userId) {
        DataAnalysisService dataAnalysisService = ServiceManager.get(DataAnalysisService.class);
        if (dataAnalysisService == null) {
            return;
        }
        dataAnalysisService.setUserId(context, userId);
    }
}
