/*
 * Receives a verification outcome: a GtCaptchaBean on success, or an error message on failure.
 */
package com.ralredex.ebike.mvp.smslogin;

import com.ralredex.ebike.bean.data.GtCaptchaBean;

public interface GTVerifyCallback {
	
	void verifySuccess(GtCaptchaBean captchaBean);
	
	void verifyFail(String errorMsg);
}
