// Stand-in for reCAPTCHA's RecaptchaTasksClient (com.google.android.recaptcha), an anti-bot service that is not
// rebuilt here: each executeTask answers a fresh token naming the site key and the action, for the stand-in server.
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class RecaptchaTasksClient {
    private final String siteKey;

    RecaptchaTasksClient(String siteKey) {
        this.siteKey = siteKey;
    }

    public Task<String> executeTask(RecaptchaAction action) {
        return Tasks.forResult("standin." + siteKey + "." + action.getAction() + "." + UUID.randomUUID());
    }
}
