/*
 * Singleton analytics service backed by Firebase Analytics. Each method fetches the
 * FirebaseAnalytics instance for the given Context instead of caching one, so no state is shared
 * between calls.
 */
package com.ralredex.lib_analysis;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.xiaojinzi.component.anno.ServiceAnno;

import app.util.Logger;

import analytics.AnalyticsService;

@ServiceAnno(value = AnalyticsService.class, singleTon = true)
public class DataAnalysisServiceImpl implements AnalyticsService {
    @Override
    public void fireBaseInit(Context mContext) {
        FirebaseAnalytics.getInstance(mContext);
        FirebaseApp.initializeApp(mContext);
        Logger.getInstance().log("fireBase", "anywheel" + "---------------------" + "fireBaseInit");
    }

    @Override
    public void logEvent(Context mContext, String event, Bundle params) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        // If no analytics instance comes back, the event is dropped without logging; otherwise the
        // log line reuses the fireBaseInit label and appends the event name.
        if (null == mFirebaseAnalytics) {
            return;
        }
        mFirebaseAnalytics.logEvent(event, params);
        Logger.getInstance().log("fireBase", "anywheel" + "----------" + "fireBaseInit" + "事件：" + event);
    }

    @Override
    public void setUserId(Context mContext, long userId) {
        // Only positive ids reach analytics: 42 is sent as "42", while 0 or -5 return at once and
        // leave any earlier user id in place.
        if (userId <= 0) return;
        String uid = String.valueOf(userId);
        if (TextUtils.isEmpty(uid)) return;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        if (null != firebaseAnalytics) {
            firebaseAnalytics.setUserId(uid);
        }
    }
}
