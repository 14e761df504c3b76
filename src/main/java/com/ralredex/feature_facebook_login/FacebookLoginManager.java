/*
 * Drives Facebook login and logout for an app screen and hands the outcome to one registered
 * result callback. The caller registers first, which creates the CallbackManager that LoginManager
 * reports to. It then starts login and must forward its activity result through onActivityResult
 * so the manager can dispatch it. Every success path ends in handleAccessToken, which returns
 * either the raw access token or, outside release configuration, a Base64 string of the Graph
 * profile JSON. Logout either clears only the local session or first revokes the app's permissions
 * on the server.
 */
package com.ralredex.feature_facebook_login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ralredex.lib_base.callback.FacebookLoginResultCallback;
import com.ralredex.lib_base.service.config.ConfigServiceManager;
import com.ralredex.lib_base.utils.LogUtil;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLoginManager {

    /**
     * Set by registerCallbackManager and cleared by unregisterCallbackManager; each result is
     * dropped while it is null.
     */
    private FacebookLoginResultCallback loginResultCallback;
    private CallbackManager callbackManager;

    private static class FacebookLoginManagerHolder {
        private static final FacebookLoginManager instance = new FacebookLoginManager();

        public static FacebookLoginManager getInstance() {
            return instance;
        }
    }

    private FacebookLoginManager() {

    }

    public static FacebookLoginManager getInstance() {
        return FacebookLoginManagerHolder.getInstance();
    }

    /**
     * Facebook Logout
     */
    public void clearFacebookToken() {
        // Local logout only; no request is sent and any exception is ignored.
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {

        }
    }

    /**
     * facebook 登录
     *
     */
    public void facebookLogin(Activity loginActivity) {

        // Already logged in
        AccessToken nowAccessToken = AccessToken.getCurrentAccessToken();
        // A current unexpired token skips the login screen and is reported straight away.
        if (null != nowAccessToken && !nowAccessToken.isExpired()) {
            handleAccessToken(nowAccessToken);
        } else {
            // Needs registerCallbackManager to have run first, or onActivityResult has no manager
            // to pass the result to and nothing is reported.
            directLogin(loginActivity);
        }
    }

    /**
     * facebook 登出
     */
    public void logoutFacebook() {

        // No token means there is no session to revoke, so no request is made.
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }

        Bundle parameters = new Bundle();
        // A DELETE on the user's permissions revokes the app's grants on the server. The local
        // logout runs in the callback whether or not that request succeeded.
        GraphRequest deleteKeyGraphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", parameters, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                // Logout
                try {
                    LoginManager.getInstance().logOut();
                } catch (Exception e) {

                }

            }
        });
        deleteKeyGraphRequest.executeAsync();

    }

    /**
     * onActivityResult
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null manager means registration never happened, and the result is ignored.
        if (null != callbackManager) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * registerCallbackManager
     *  @param loginResultCallback loginResultCallback
     *
     */
    public void registerCallbackManager(FacebookLoginResultCallback loginResultCallback) {

        this.loginResultCallback = loginResultCallback;

        // Each call makes a new manager and stores it, so onActivityResult forwards only to the
        // latest one.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        LogUtil.getInstance().e("face_login", "onSuccess() -------------------- ");
                        // A null result ends the flow silently, with no success or failure
                        // reported.
                        if (null != loginResult) {
                            AccessToken accessToken = loginResult.getAccessToken();
                            handleAccessToken(accessToken);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (null != FacebookLoginManager.this.loginResultCallback) {
                            LogUtil.getInstance().e("face_login", "onCancel() -------------------- ");
                            FacebookLoginManager.this.loginResultCallback.loginCancel();
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        if (null != FacebookLoginManager.this.loginResultCallback) {
                            LogUtil.getInstance().e("face_login", "onError() -------------------- " + error.toString());
                            FacebookLoginManager.this.loginResultCallback.loginFail(error.getMessage());
                        }
                    }
                });

    }

    /**
     * unregisterCallbackManager
     */
    public void unregisterCallbackManager() {
        if (null != callbackManager) {
            // The field keeps its manager, but with the login callback removed from it, forwarded
            // results no longer produce any report.
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }

        loginResultCallback = null;
    }

    public void directLogin(Activity mActiviy) {
        // Requests only the public profile and email read permissions; the result comes back
        // through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(mActiviy, Arrays.asList("public_profile", "email"));
    }

    private String encodeBase64(String string) {
        // NO_WRAP keeps the Base64 output on one line; for example "abc" becomes "YWJj".
        return Base64.encodeToString(string.getBytes(), Base64.NO_WRAP);
    }

    private void handleAccessToken(AccessToken token) {

        // The two branches give loginSuccess different kinds of string: release passes the
        // Facebook access token as is, and other builds pass a Base64-encoded profile JSON.
        if (ConfigServiceManager.getInstance().isRelease()) {
            String accessToken = token.getToken();

            if (null != loginResultCallback) {
                loginResultCallback.loginSuccess(accessToken);
            }
        } else {
            requestUserInfo(token);
        }

    }

    private void requestUserInfo(AccessToken token) {

        GraphRequest request = GraphRequest.newMeRequest(token,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        // A null user object is reported through loginFail.
                        if (null == object) {
                            if (null != loginResultCallback) {
                                // The Graph error message is preferred; the fixed text covers a
                                // missing response or a missing error.
                                loginResultCallback.loginFail((response != null && response.getError() != null)
                                        ? response.getError().getErrorMessage() : "userInfo is null");
                            }
                            return;
                        }

                        String userInfoJson = object.toString();
                        LogUtil.getInstance().e("face_login", "userInfoJson:" + userInfoJson);

                        String base64_token = encodeBase64(userInfoJson);

                        // Login Success
                        if (null != loginResultCallback) {
                            loginResultCallback.loginSuccess(base64_token);
                        }

                    }
                });
        Bundle parameters = new Bundle();
        // Profile fields requested; picture.type(large) asks Graph for the large picture inside
        // the JSON.
        parameters.putString("fields", "id,name,email,picture.type(large),short_name");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
