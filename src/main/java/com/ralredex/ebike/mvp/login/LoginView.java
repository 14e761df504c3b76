/*
 * Callbacks the presenter uses to update the login screen: visibility of four login entries,
 * sign-in and user-info results, and the unbind responses for specific server codes.
 */
package com.ralredex.ebike.mvp.login;

import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.mvp.MvpView;
import com.ralredex.lib_base.bean.base.ResultDataVo;

public interface LoginView extends MvpView {
    void lineLoginVisibility(int state);

    void facebookLoginVisibility(int state);

    void googleLoginVisibility(int state);

    void phoneNumLoginVisibility(int state);

    void loginFail();

    void loginSuccess(UserToken data);

    void initUserInfoSuccess(ResultDataVo<UserInfoDeposit> vo);

    void initUserInfoFail();

    void googleUnbindApp();

    void facebookUnbindApp();
}
