/*
 * Exposes Facebook login as a singleton component service by forwarding every call to the shared
 * FacebookLogin instance, with no state of its own. A caller registers a result callback, starts
 * login from an Activity and passes that Activity's results through onActivityResult. The listener
 * built in registerCallbackManager turns the library's status events into cancel, success and fail
 * calls on the caller's callback.
 */
package com.ralredex.feature_facebook_login;

import android.app.Activity;
import android.content.Intent;

import com.xiaojinzi.component.anno.ServiceAnno;

import app.callback2.StatusListener;

import app.login.FacebookLogin;

import com.ralredex.lib_base.callback.FacebookLoginResultCallback;
import com.ralredex.lib_base.service.login.facebook.FacebookLoginService;

@ServiceAnno(value = FacebookLoginService.class, singleTon = true)
public class FacebookLoginServiceImpl implements FacebookLoginService {
    @Override
    public void facebookLogin(Activity activity) {
        FacebookLogin.getInstance().login(activity);
    }

    @Override
    public void logoutFacebook() {
        FacebookLogin.getInstance().revokePermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookLogin.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clearing the token maps to FacebookLogin.logout, while logoutFacebook above maps to
     * revokePermissions, so the two method names do not line up with the calls they make.
     */
    @Override
    public void clearFacebookToken() {
        FacebookLogin.getInstance().logout();
    }

    @Override
    public void unregisterCallbackManager() {
        FacebookLogin.getInstance().unregister();
    }

    @Override
    public void registerCallbackManager(final FacebookLoginResultCallback callback) {
        // FacebookLogin reports a cancel through onStart and the token through onMessage.
        FacebookLogin.getInstance().register(callback == null ? null : new StatusListener() {
            @Override
            public void onStart() {
                callback.loginCancel();
            }

            @Override
            public void onMessage(String message) {
                callback.loginSuccess(message);
            }

            @Override
            public void onError(String error) {
                callback.loginFail(error);
            }
        });
    }

    @Override
    public void directLogin(Activity activity) {
        FacebookLogin.getInstance().requestLogin(activity);
    }
}
