// Stand-in for NetEase's CaptchaConfiguration (com.netease.nis.captcha): the captcha id, type and listener.
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {
    public enum CaptchaType {
        DEFAULT, JIGSAW, POINT, SMS, INTELLISENSE, AVOID, ICON_POINT, WORD_GROUP, INFERENCE, WORD_ORDER, SPACE, VOICE
    }

    final Context context;
    final String captchaId;
    final CaptchaType captchaType;
    final CaptchaListener listener;

    CaptchaConfiguration(Context context, Builder b) {
        this.context = context;
        this.captchaId = b.captchaId;
        this.captchaType = b.captchaType;
        this.listener = b.listener;
    }

    public static class Builder {
        private String captchaId;
        private CaptchaType captchaType = CaptchaType.DEFAULT;
        private CaptchaListener listener;

        public Builder captchaId(String id) {
            captchaId = id;
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder hideCloseButton(boolean hide) {
            return this;
        }

        public Builder loadingTextId(int resId) {
            return this;
        }

        public Builder setCaptchaType(CaptchaType type) {
            captchaType = type;
            return this;
        }

        public Builder listener(CaptchaListener l) {
            listener = l;
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(context, this);
        }
    }
}
