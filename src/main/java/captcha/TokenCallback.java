/*
 * Receives a RecaptchaManager result: the token on success, or the exception on failure.
 */
package captcha;

import androidx.annotation.NonNull;

public interface TokenCallback {
    void onSuccess(String token);
    void onFailure(@NonNull Exception e);
}
