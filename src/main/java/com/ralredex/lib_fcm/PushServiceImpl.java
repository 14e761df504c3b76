/*
 * Fetches the current FCM registration token asynchronously and reports the outcome to a
 * TextListener. On success the listener's onText receives the token; on failure only onDone is
 * called. For each request exactly one of the two callbacks runs.
 */
package com.ralredex.lib_fcm;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.xiaojinzi.component.anno.ServiceAnno;

import app.callback2.TextListener;

import app.util.Logger;

import push.FcmTokenInitializer;

/**
 * fcm推送
 */
@ServiceAnno(value = FcmTokenInitializer.class, singleTon = true)
public class PushServiceImpl implements FcmTokenInitializer {

    @Override
    public void initFcmToken(TextListener listener) {
        // With a null listener the method returns before asking Firebase for a token, so no fetch
        // happens.
        if (listener == null) return;
        Logger.getInstance().log("request", "anywheel---------------------getFcmToken");
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // On failure the error is logged and onText is never called, so callers must treat
                // onDone as "no token".
                if (!task.isSuccessful()) {
                    Logger.getInstance().logError("request_fcm", "getInstanceId failed", task.getException());
                    if (listener != null) {
                        listener.onDone();
                    }
                    return;
                }
                // Get new FCM registration token
                String token = task.getResult();
                Logger.getInstance().log("request_fcm", "old     --- token:" + token);
                if (listener != null) {
                    listener.onText(token);
                }
            }
        });
    }
}
