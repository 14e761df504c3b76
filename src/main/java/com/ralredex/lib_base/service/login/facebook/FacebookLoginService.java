/*
 * Declares Facebook sign-in operations: start a login or a direct login from an Activity, forward
 * activity results, register or unregister a result callback, and clear the token or log out.
 */
package com.ralredex.lib_base.service.login.facebook;

import android.app.Activity;
import android.content.Intent;

import com.ralredex.lib_base.callback.FacebookLoginResultCallback;

public interface FacebookLoginService {

    void facebookLogin(Activity activity);

    void directLogin(Activity activity);

    void clearFacebookToken();

    void logoutFacebook();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void registerCallbackManager(FacebookLoginResultCallback callback);

    void unregisterCallbackManager();
}
