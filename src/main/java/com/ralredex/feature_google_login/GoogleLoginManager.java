/*
 * Signs a user in with a Google account, exchanges the Google ID token for a Firebase session and
 * reports the Firebase ID token to a callback. initGoogleLogin must run first to build the sign-in
 * client. login then starts the account picker, and the host activity passes the returned Intent
 * to handleActivityResult, which chains firebaseAuthWithToken, handleAuthResult and getIdToken.
 * Each failure on that chain reaches googleLoginFail with code -1. Logout is split: googleLogout
 * ends the Google client session, firebaseLogout ends the Firebase one, and onDestroy drops the
 * stored client, auth and callback.
 */
package com.ralredex.feature_google_login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.ralredex.lib_base.callback.GoogleLoginCallback;
import com.ralredex.lib_base.utils.LogUtil;

public class GoogleLoginManager {

    /**
     * Request code for the sign-in activity; the result Intent arrives in the host's
     * onActivityResult under this code.
     */
    public static final int RC_SIGN_IN = 2000;

    private static class GoogleLoginManagerHolder {
        private static final GoogleLoginManager instance = new GoogleLoginManager();

        public static GoogleLoginManager getInstance() {
            return instance;
        }
    }

    private GoogleSignInClient signInClient;
    private GoogleLoginCallback loginCallback;
    private FirebaseAuth firebaseAuth;

    private GoogleLoginManager() {

    }

    public static GoogleLoginManager getInstance() {
        return GoogleLoginManagerHolder.getInstance();
    }

    /**
     * 通知登录失败
     *
     * @param errMsg errMsg
     */
    private void notifyLoginFail(String errMsg) {
        if (null != loginCallback) {
            // Every failure uses code -1, so callers can tell failures apart only by their
            // message.
            loginCallback.googleLoginFail(errMsg, -1);
        }
    }

    /**
     * 处理登录结果
     *
     * @param task Task task
     */
    private void handleAuthResult(@NonNull Task<AuthResult> task) {

        LogUtil.getInstance().e("request_google", "signInWithCredential:success");

        // Null only if onDestroy ran between the credential sign-in and this completion.
        if (null == firebaseAuth) {
            notifyLoginFail("mAuth == null");
            return;
        }

        FirebaseUser user = firebaseAuth.getCurrentUser();

        if (null != user) {
            // Passing false returns the cached token unless it has expired, instead of forcing a
            // refresh.
            user.getIdToken(false)
                    .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                        @Override
                        public void onComplete(@NonNull Task<GetTokenResult> task) {
                            if (task.isSuccessful()) {

                                // On success the caller gets the Firebase ID token, not the Google
                                // token used to sign in.
                                String idToken = task.getResult().getToken();
                                LogUtil.getInstance().e("request_google", "登陆成供  getToken()");

                                if (null != loginCallback) {
                                    loginCallback.googleLoginSuccess(idToken);
                                }

                            } else {
                                notifyLoginFail(task.getException().getLocalizedMessage());
                            }
                        }
                    });
        } else {
            LogUtil.getInstance().e("request_google", "signInWithCredential:failure", task.getException());
            notifyLoginFail("user == null");
        }
    }

    /**
     * firebaseAuthWithToken
     *
     * @param idToken  idToken
     * @param activity activity
     */
    private void firebaseAuthWithToken(String idToken, Activity activity) {

        // Only the ID token is used; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        if (null == firebaseAuth) {
            // Recreated here if onDestroy cleared it, so sign-in can still complete after the
            // stored reference was dropped.
            firebaseAuth = FirebaseAuth.getInstance();
        }
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            handleAuthResult(task);
                        } else {
                            // A Firebase failure passes the exception's toString, class name
                            // included, while the other paths pass only the message.
                            notifyLoginFail(task.getException().toString());
                        }
                    }
                });

    }

    /**
     * Firebase signOut
     */
    public void firebaseLogout() {
        LogUtil.getInstance().e("request_google", "firebase Logout.");
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Google signOut
     *
     * @param activity activity
     */
    public void googleLogout(Activity activity) {
        if (null == signInClient) {
            return;
        }
        // Ends only the Google client session; the Firebase user stays signed in until
        // firebaseLogout.
        signInClient.signOut().addOnCompleteListener(activity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        LogUtil.getInstance().e("request_google", "Google 退出登陆完成");

                    }
                });
    }

    /**
     * 处理返回的结果
     *
     * @param activity activity
     * @param data     data
     */
    public void handleActivityResult(Activity activity, Intent data, GoogleLoginCallback callback) {

        // The callback is stored on each result, replacing any earlier one.
        this.loginCallback = callback;

        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        // The getResult call throws ApiException when sign-in failed or was cancelled, which lands
        // in the catch below.
        try {
            //google login account
            GoogleSignInAccount account = task.getResult(ApiException.class);
            LogUtil.getInstance().e("request_google", "firebaseAuthWithGoogle  getId():" + account.getId());

            //google token
            LogUtil.getInstance().e("request_google", "firebaseAuthWithGoogle  getIdToken()");

            firebaseAuthWithToken(account.getIdToken(), activity);

        } catch (ApiException e) {
            LogUtil.getInstance().e("request_google", "Google sign in failed", e);

            if (null != loginCallback) {
                loginCallback.googleLoginFail(e.getLocalizedMessage(), -1);
            }
        }
    }

    /**
     * 初始化Google Login 信息
     *
     * @param activity activity
     */
    public void initGoogleLogin(Activity activity) {

        firebaseAuth = FirebaseAuth.getInstance();

        // Requesting the ID token is what lets account.getIdToken() return a value in
        // handleActivityResult.
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)

                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();

        LogUtil.getInstance().e("request_google", "client:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");

        signInClient = GoogleSignIn.getClient(activity, gso);

        // Only logged; an existing account does not skip the login flow.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (null != account) {
            // 已登陆
            LogUtil.getInstance().e("request_google", "用户已经登陆。。。");

        } else {
            LogUtil.getInstance().e("request_google", "用户没有登陆。。。");
        }
    }

    /**
     * google 登陆
     * @param activity activity
     */
    public void login(Activity activity) {
        // Returns silently before initGoogleLogin or after onDestroy, when no client exists.
        if (null == signInClient) {
            return;
        }
        Intent signInIntent = signInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
        // Afterwards, login and googleLogout do nothing until initGoogleLogin runs again.
        if (null != firebaseAuth) {
            firebaseAuth = null;
        }

        if (null != loginCallback) {
            loginCallback = null;
        }

        if (null != signInClient) {
            signInClient = null;
        }
    }
}
