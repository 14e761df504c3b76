/*
 * Declares Google sign-in operations: initialize and start login, handle the returned Intent
 * through a GoogleLoginCallback, log out of Google or Firebase, and an onDestroy hook.
 */
package com.ralredex.lib_base.service.login.google;

import android.app.Activity;
import android.content.Intent;

import com.ralredex.lib_base.callback.GoogleLoginCallback;

public interface GoogleLoginService {

    void initGoogleLogin(Activity context);

    void googleLogout(Activity context);

    void firebaseLogout();

    void login(Activity context);

    void handleActivityResult(Activity context, Intent data, GoogleLoginCallback callback);

    void onDestroy();
}
