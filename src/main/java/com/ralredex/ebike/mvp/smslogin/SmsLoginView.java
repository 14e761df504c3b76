/*
 * Callbacks the SMS login presenter makes on its view: the code-request result, a captcha prompt
 * for result code 1051, the login result with its UserToken, the user-info result, button enabling
 * and clearing the code inputs. Progress, toast and defaultHandle come from MvpView.
 */
package com.ralredex.ebike.mvp.smslogin;

import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.mvp.MvpView;
import com.ralredex.lib_base.bean.base.ResultDataVo;

public interface SmsLoginView extends MvpView {
    /**
     * 触发人机验证
     */
    void actionYDVerify();
    /**
     * 获取验证码成功
     */
    void getSmsCodeSuccess();

    /**
     * 获取验证码失败
     */
    void getSmsCodeFail();

    /**
     * 短信登录成功
     */
    void smsLoginSuccess(UserToken userToken);
    /**
     * 短信登录失败
     */
    void smsLoginFail();
    void initUserInfoSuccess(ResultDataVo<UserInfoDeposit> resultVo);
    void initUserInfoFail();
    /**
     * 按钮是否可以用
     * true 可用，false 不可用
     */
    void btnEnable(boolean canEnable);

    /**
     * 清除验证码
     */
    void clearCodes();
}
