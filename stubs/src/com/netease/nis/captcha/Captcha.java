// Stand-in for NetEase's Captcha (com.netease.nis.captcha), an anti-bot service that is not rebuilt here:
// validate shows nothing and passes at once on the main thread (onReady, onCaptchaShow, onValidate with a fresh
// validate token for the stand-in server, then onClose(VERIFY_SUCCESS_CLOSE)).
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Captcha {
    public enum CloseType {
        USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE, UNDEFINE_CLOSE
    }

    private static final Captcha INSTANCE = new Captcha();
    private final Handler main = new Handler(Looper.getMainLooper());
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        CaptchaConfiguration c = configuration;
        if (c == null) throw new IllegalStateException("Captcha.init was not called");
        CaptchaListener l = c.listener;
        if (l == null) return;
        main.post(() -> {
            if (configuration != c) return;
            l.onReady();
            l.onCaptchaShow();
            l.onValidate("true", "standin." + c.captchaId + "." + c.captchaType + "." + UUID.randomUUID(), "");
            l.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
        });
    }

    public void destroy() {
        configuration = null;
        main.removeCallbacksAndMessages(null);
    }
}
