/*
 * Runs a captcha check in an Activity and relays its outcome to a YDVerifyCallback.
 * goVerifyWithCaptcha stores the callback, builds a configuration whose listener logs every event,
 * and starts validation. onDestroy clears the callback and destroys the captcha, after which
 * listener events are no longer forwarded.
 */
package com.ralredex.ebike.mvp.smslogin;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;
import com.ralredex.ebike.R;
import com.ralredex.ebike.utils.L;

public class CaptchaYDManager {
	
	public YDVerifyCallback verifyCallback;//验证结果回调
	public Captcha captcha;    //Captcha对象
	
	/**
	 * 开始验证
	 */
	public void goVerifyWithCaptcha(Activity activity, YDVerifyCallback callback) {
		// Kept in a field rather than captured, so the listener reads the current value and
		// onDestroy can silence it by setting it to null.
		verifyCallback = callback;
		CaptchaConfiguration configuration = new CaptchaConfiguration.Builder()
				.captchaId("YOUR_CAPTCHA_ID")
				.debug(false)
				.hideCloseButton(true)
				.loadingTextId(R.string.common_text_loading)
				.listener(new CaptchaListener() {
					//自定义关闭验证事件回调
					@Override
					public void onClose(Captcha.CloseType closeType) {
						L.e("request_yd", "yd onClose --------------------> closeType=" + closeType.toString());
						if (verifyCallback != null) {
							verifyCallback.verifyClose();
						}
					}
					
					//验证结果回调
					@Override
					public void onValidate(String result, String validate, String message) {
						L.e("request_yd", "yd onValidate --------------------> result=" + result);
						L.e("request_yd", "yd onValidate --------------------> validate=" + validate);
						L.e("request_yd", "yd onValidate --------------------> msg=" + message);
						// Only a non-empty validate token counts as success; an empty one is only
						// logged and nothing is reported.
						if (!TextUtils.isEmpty(validate)) {
							if (verifyCallback != null) {
								verifyCallback.verifySuccess(validate);
							}
						}
					}
					
					//统一错误回调
					@Override
					public void onError(int i, String msg) {
						// Every error code is passed on as verifyFail with the message alone, so
						// the code appears only in the log.
						L.e("request_yd", "yd onError --------------------> code=" + i);
						L.e("request_yd", "yd onError --------------------> cmsgode=" + msg);
						if (verifyCallback != null) {
							verifyCallback.verifyFail(msg);
						}
					}
					
					@Override
					public void onReady() {
						L.e("request_yd", "yd onReady --------------------> ");
					}
				}).build(activity);
		// Each call builds a new configuration and re-inits the shared Captcha instance, replacing
		// the one previously held in this field.
		captcha = Captcha.getInstance().init(configuration);
		captcha.validate();
	}
	
	public void onDestroy() {
		verifyCallback = null;
		if (captcha != null) {
			captcha.destroy();
		}
	}
}
