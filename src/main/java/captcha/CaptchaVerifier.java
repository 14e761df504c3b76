/*
 * Runs one captcha check through the imported Captcha SDK and passes its events on to a
 * CaptchaCallback. verify stores the callback and builds a configuration whose listener logs each
 * SDK event and forwards it through getCallback. It applies a type from toCaptchaType when one
 * maps, then initialises the SDK instance and starts validation. The listener reads the callback
 * field each time an event arrives, so release, which nulls that field, stops later events from
 * reaching anyone before it destroys the SDK instance.
 */
package captcha;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;
import com.ralredex.ebike.R;

import app.util5.Logger;

public class CaptchaVerifier {
    /**
     * Set by verify and destroyed by release. It stays null until verify has run.
     */
    private Captcha captcha;
    private CaptchaCallback callback;

    public void verify(
            final Activity activity,
            int captchaType,
            CaptchaCallback callback)
    {
        // Overwrites any earlier callback. Because the listener reads this field when an event
        // fires, the callback stored most recently receives the event.
        this.callback = callback;

        CaptchaConfiguration.Builder builder = new CaptchaConfiguration.Builder()
                .captchaId("YOUR_CAPTCHA_ID")
                .debug(false)
                .hideCloseButton(true)
                .loadingTextId(R.string.common_text_loading)
                .listener(new CaptchaListener() {
                    @Override
                    public void onClose(Captcha.CloseType closeType) {
                        Logger.logTagged("request_yd", "yd onClose --------------------> closeType=" + closeType.toString());

                        // mustDone is whatever CaptchaHelper.isVerifySuccess returns for this
                        // close type.
                        if (getCallback() != null) {
                            getCallback().onClose(CaptchaHelper.isVerifySuccess(closeType));
                        }
                    }

                    @Override
                    public void onValidate(
                            String result,
                            String validate,
                            String msg)
                    {
                        Logger.logTagged("request_yd", "yd onValidate --------------------> result=" + result);
                        Logger.logTagged("request_yd", "yd onValidate --------------------> validate=" + validate);
                        Logger.logTagged("request_yd", "yd onValidate --------------------> msg=" + msg);

                        // A null or empty validate string is only logged, and the callback hears
                        // nothing for that event.
                        if (!TextUtils.isEmpty(validate) && getCallback() != null) {
                            getCallback().onValidate(validate);
                        }
                    }

                    @Override
                    public void onCaptchaShow() {
                        Logger.logTagged("request_yd", "yd onCaptchaShow --------------------> ");
                    }

                    @Override
                    public void onError(int code, String cmsgode) {
                        Logger.logTagged("request_yd", "yd onError --------------------> code=" + code);
                        Logger.logTagged("request_yd", "yd onError --------------------> cmsgode=" + cmsgode);

                        if (getCallback() != null) {
                            // A null or empty message is passed on as the empty string, so onError
                            // never receives null. The numeric code is only logged.
                            if (TextUtils.isEmpty(cmsgode)) {
                                getCallback().onError("");
                            } else {
                                getCallback().onError(cmsgode);
                            }
                        }
                    }
                });

        // This is null for numbers outside 1 to 12. In that case setCaptchaType is skipped and the
        // builder keeps its own type.
        CaptchaConfiguration.CaptchaType mCaptchaType = toCaptchaType(captchaType);
        if (mCaptchaType != null) {
            builder.setCaptchaType(mCaptchaType);
        }

        CaptchaConfiguration configuration = builder.build(activity);

        // init applies the configuration built above before validate starts the check.
        captcha = Captcha.getInstance();
        captcha.init(configuration);
        captcha.validate();
    }

    public void release() {
        // The callback is cleared first, so any event that arrives during or after destroy finds
        // no callback. If verify never ran, captcha is null and only the callback is cleared.
        callback = null;
        if (captcha != null) {
            captcha.destroy();
        }
    }

    /**
     * Maps the caller's integer codes 1 to 12 onto SDK captcha types. For example, 2 gives JIGSAW,
     * while 0 or 13 gives null.
     */
    private CaptchaConfiguration.CaptchaType toCaptchaType(int captchaType) {
        if (captchaType == 1) {
            // 默认
            return CaptchaConfiguration.CaptchaType.DEFAULT;
        } else if (captchaType == 2) {
            // 拼图验证码
            return CaptchaConfiguration.CaptchaType.JIGSAW;
        } else if (captchaType == 3) {
            // 点选
            return CaptchaConfiguration.CaptchaType.POINT;
        } else if (captchaType == 4) {
            // 短信验证
            return CaptchaConfiguration.CaptchaType.SMS;
        } else if (captchaType == 5) {
            return CaptchaConfiguration.CaptchaType.INTELLISENSE;
        } else if (captchaType == 6) {
            return CaptchaConfiguration.CaptchaType.AVOID;
        } else if (captchaType == 7) {
            // 图标点选
            return CaptchaConfiguration.CaptchaType.ICON_POINT;
        } else if (captchaType == 8) {
            // 文字组选
            return CaptchaConfiguration.CaptchaType.WORD_GROUP;
        } else if (captchaType == 9) {
            return CaptchaConfiguration.CaptchaType.INFERENCE;
        } else if (captchaType == 10) {
            // 文字顺选
            return CaptchaConfiguration.CaptchaType.WORD_ORDER;
        } else if (captchaType == 11) {
            // 空间推理
            return CaptchaConfiguration.CaptchaType.SPACE;
        } else if (captchaType == 12) {
            // 语音
            return CaptchaConfiguration.CaptchaType.VOICE;
        }

        return null;
    }

    private CaptchaCallback getCallback() {
        return callback;
    }
}
