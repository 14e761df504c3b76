// Stand-in for NetEase's CaptchaListener (com.netease.nis.captcha): the captcha's events.
package com.netease.nis.captcha;

public interface CaptchaListener {
    default void onReady() {
    }

    default void onCaptchaShow() {
    }

    void onValidate(String result, String validate, String message);

    void onError(int code, String message);

    void onClose(Captcha.CloseType closeType);
}
