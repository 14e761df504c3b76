/*
 * Singleton component service for LoginService that forwards each call to the shared
 * GoogleAuthManager and keeps no state itself. Sign-in is set up with initGoogleLogin, started by
 * login, and completed by passing the Activity result and a ProgressListener to
 * handleActivityResult. Google and Firebase sign-out are separate calls, and onDestroy releases
 * the manager.
 */
package com.ralredex.feature_google_login;

import android.app.Activity;
import android.content.Intent;

import com.xiaojinzi.component.anno.ServiceAnno;

import app.callback2.ProgressListener;

import auth.login.LoginService;

import auth.GoogleAuthManager;

@ServiceAnno(value = LoginService.class, singleTon = true)
public class GoogleLoginServiceImpl implements LoginService {

    @Override
    public void onDestroy() {
        GoogleAuthManager.getInstance().release();
    }

    @Override
    public void initGoogleLogin(Activity activity) {
        GoogleAuthManager.getInstance().initGoogleSignIn(activity);
    }

    @Override
    public void googleLogout(Activity activity) {
        GoogleAuthManager.getInstance().signOutGoogle(activity);
    }

    @Override
    public void firebaseLogout() {
        GoogleAuthManager.getInstance().signOutFirebase();
    }

    @Override
    public void login(Activity activity) {
        GoogleAuthManager.getInstance().startSignIn(activity);
    }

    @Override
    public void handleActivityResult(Activity activity, Intent data, ProgressListener listener) {
        GoogleAuthManager.getInstance().handleSignInResult(activity, data, listener);
    }
}
