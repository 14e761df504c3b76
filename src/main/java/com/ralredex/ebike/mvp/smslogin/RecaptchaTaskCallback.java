/*
 * Receives the token or the error from one reCAPTCHA action run.
 */
package com.ralredex.ebike.mvp.smslogin;

import androidx.annotation.NonNull;

public interface RecaptchaTaskCallback {
    void onSuccess( String token);
    void onFailure(@NonNull Exception e);
}
