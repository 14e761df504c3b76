/*
 * Receives the results of a CaptchaVerifier check: a close, a validated token or an error message.
 */
package captcha;

public interface CaptchaCallback {
    void onClose(boolean mustDone);
    void onValidate(String token);
    void onError(String msg);
}
