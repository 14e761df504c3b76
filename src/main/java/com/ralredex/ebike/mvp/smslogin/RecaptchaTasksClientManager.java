/*
 * Keeps one process-wide reCAPTCHA tasks client and runs actions with it for screens.
 * initializeRecaptchaClient starts at most one fetch at a time, guarded by initializing, and does
 * nothing once tasksClient is set. executeTaskAction needs that client; without it, the action
 * fails at once through the given callback. Only the latest callback is kept, so a later
 * executeTaskAction or clear replaces or drops the one that a pending task reports to.
 */
package com.ralredex.ebike.mvp.smslogin;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.ralredex.ebike.utils.L;

import java.util.concurrent.atomic.AtomicBoolean;

public class RecaptchaTasksClientManager {
    public final static String otp = "otp";
    /**
     * Null until a fetch succeeds and still null after a failed one, so the next
     * initializeRecaptchaClient tries again.
     */
    public RecaptchaTasksClient tasksClient = null;
    public RecaptchaTaskCallback callback;

    /**
     * True while a fetch is in flight; both fetch listeners reset it so that a failure does not
     * block retries.
     */
    public AtomicBoolean initializing = new AtomicBoolean();

    public static RecaptchaTasksClientManager getInstance() {
        return RecaptchaTasksClientManager.InstanceHolder.getInstance();
    }

    /**
     * The instance is built when the JVM first initializes this holder class, which it does once.
     */
    public static class InstanceHolder {
        public static final RecaptchaTasksClientManager instance = new RecaptchaTasksClientManager();

        public static RecaptchaTasksClientManager getInstance() {
            return instance;
        }
    }

    public void clear() {
        callback = null;
    }

    public final void fetchTasksClient(Activity activity) {
        // The client is bound to the application rather than the activity, so it outlives the
        // screen that asked for it.
        Recaptcha.getTasksClient(activity.getApplication(), "YOUR_RECAPTCHA_SITE_KEY")
                .addOnSuccessListener(
                        (client) -> {
                            L.e("recap", "getTasksClient onSuccess----------> ");
                            if (initializing != null) {
                                initializing.set(false);
                            }
                            tasksClient = client;
                        })
                .addOnFailureListener(
                        (e) -> {
                            if (initializing != null) {
                                initializing.set(false);
                            }
                            L.e("recap", "getTasksClient onFailure----------> " + e.toString());
                        });
    }

    /**
     * 开始执行recap验证
     *
     * @param activity context
     * @param actionId action的id
     */
    public void executeTaskAction(Activity activity, String actionId, RecaptchaTaskCallback callback) {
        // Rejects the call on the caller's thread without storing the callback, so an earlier
        // stored callback stays in place.
        if (activity == null || TextUtils.isEmpty(actionId) || tasksClient == null) {
            if (callback != null) {
                callback.onFailure(new Exception("recaptchaTasksClient can not null"));
            }
            return;
        }
        // Results go to whichever callback is stored when the task completes. Listeners are scoped
        // to the activity, so the Tasks API removes them when that activity stops.
        this.callback = callback;
        tasksClient
                .executeTask(RecaptchaAction.custom(actionId))
                .addOnSuccessListener(
                        activity,
                        token -> {
                            L.e("recap", "executeTask onSuccess----------> ");
                            if (this.callback != null) {
                                this.callback.onSuccess(token);
                            }
                        })
                .addOnFailureListener(
                        activity,
                        e -> {
                            L.e("recap", "executeTask onFailure----------> " + e.toString());
                            if (this.callback != null) {
                                this.callback.onFailure(e);
                            }
                        });
    }

    /**
     * activity的onResume方法调用
     *
     * @param activity context
     */
    public void initializeRecaptchaClient(Activity activity) {
        if (activity == null) {
            return;
        }
        if (tasksClient != null) {
            L.e("recap", "getTasksClient haveInit----------> ");
            return;
        }
        // Only the caller that flips the flag from false to true fetches, so repeated resumes
        // before the first result do not start a second fetch.
        if (initializing.compareAndSet(false, true)) {
            fetchTasksClient(activity);
        }
    }
}
