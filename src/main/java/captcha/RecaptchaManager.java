/*
 * Fetches reCAPTCHA tokens for named actions and delivers them to a TokenCallback. One lazily
 * created instance holds three things: the tasks client, which is created on the first successful
 * execute and reused afterwards, and the current action and callback. execute checks its input and
 * stores the action and callback. It then either creates the client through initClient, whose
 * success listener calls executeTask, or calls executeTask directly. Every outcome reaches the
 * stored callback as onSuccess or onFailure. Listeners read that field when they fire, so a result
 * goes to whichever callback the latest execute stored.
 */
package captcha;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.atomic.AtomicBoolean;

import app.util5.Logger;

import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;

public class RecaptchaManager {
    /**
     * Holder idiom: INSTANCE is built when the holder class is first initialised, which the JVM
     * does once, on the first get.
     */
    private static class RecaptchaInstanceHolder {
        private static final RecaptchaManager INSTANCE = new RecaptchaManager();

        static RecaptchaManager get() {
            return INSTANCE;
        }
    }

    /**
     * Stays null until getTasksClient succeeds. A failed attempt leaves it null, so the next
     * execute tries again.
     */
    private RecaptchaTasksClient recaptchaClient = null;
    /**
     * executeTask reads this when it builds the custom action, and reset sets it back to empty.
     */
    private String action = "";
    private TokenCallback callback;
    private AtomicBoolean inProgress = new AtomicBoolean();

    private RecaptchaManager() {}

    public static RecaptchaManager getInstance() {
        return RecaptchaInstanceHolder.get();
    }

    /**
     * Leaves the cached client in place, so the next execute reuses it.
     */
    public void reset() {
        callback = null;
        action = "";
    }

    /**
     * activity：回调监听绑定在其生命周期上
     */
    public void execute(final Activity activity, String action, TokenCallback callback) {
        // Clears the previous call's state first. On invalid input the instance is therefore left
        // with no callback and an empty action.
        reset();
        Logger.logTagged("request_recap", "executeTaskAction ----------> start");

        // A null activity, or a null or empty action, fails at once through the given callback,
        // and that callback is never stored.
        if (activity == null || TextUtils.isEmpty(action)) {
            if (callback != null) {
                callback.onFailure(new Exception("action or activity can not null"));
            }
            return;
        }

        this.callback = callback;
        this.action = action;

        if (recaptchaClient == null) {
            Logger.logTagged("request_recap", "executeTaskAction ----------> initRecaptchaClient");
            initClient(activity);
        } else {
            Logger.logTagged("request_recap", "executeTaskAction ----------> recaptchaExecuteTask");
            executeTask(activity, recaptchaClient);
        }
    }

    /**
     * 获取客户端
     */
    private void initClient(final Activity activity) {
        if (activity == null) {
            Logger.logTagged("request_recap", "getTasksClient ----------> 1");
            if (callback != null) {
                callback.onFailure(new Exception("activity can not null"));
            }
            return;
        }

        Recaptcha.getTasksClient(activity.getApplication(), "YOUR_RECAPTCHA_SITE_KEY")
        .addOnSuccessListener(activity, new OnSuccessListener<RecaptchaTasksClient>() {
            @Override
            public void onSuccess(RecaptchaTasksClient recaptchaTasksClient) {
                Logger.logTagged("request_recap", "getTasksClient onSuccess----------> ");
                // The client is cached before the task runs, so later execute calls skip creation.
                recaptchaClient = recaptchaTasksClient;
                executeTask(activity, recaptchaClient);
            }
        })
        .addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logger.logTagged("request_recap", "getTasksClient onFailure----------> " + e.toString());
                if (callback != null) {
                    // The original exception is only logged. The callback receives a new generic
                    // exception instead.
                    callback.onFailure(new Exception("recaptchaTasksClient can not null"));
                }
            }
        });
    }

    /**
     * 获取token
     */
    private void executeTask(Activity activity, RecaptchaTasksClient recaptchaTasksClient) {
        // The check runs again here because this method is also reached from the client success
        // listener. By then another execute may have reset the action.
        if (activity == null || TextUtils.isEmpty(action) || recaptchaTasksClient == null) {
            Logger.logTagged("request_recap", "executeTask ----------> not meet");
            if (callback != null) {
                callback.onFailure(new Exception("recaptchaTasksClient or mRecaptchaAction or activity can not null"));
            }
            return;
        }

        // Unlike a failure to create the client, a failed token task hands the original exception
        // to the callback.
        recaptchaTasksClient.executeTask(RecaptchaAction.custom(action))
        .addOnSuccessListener(activity, new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String token) {
                Logger.logTagged("request_recap", "executeTask onSuccess----------> " + token);
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        })
        .addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logger.logTagged("request_recap", "executeTask onFailure----------> " + e.toString());
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
