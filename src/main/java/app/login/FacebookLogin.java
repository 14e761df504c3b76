/*
 * Runs the Facebook SDK login flow for an Android screen and reports the outcome to one
 * StatusListener. A caller first calls register, which stores the listener, creates a
 * CallbackManager and hooks it into LoginManager, and must forward its activity results through
 * onActivityResult. login then either uses an existing unexpired token directly or opens the SDK
 * login UI, whose success callback feeds the same dispatchToken step. dispatchToken hands the
 * listener either the raw token string or, depending on a config flag, a Base64 of the Graph
 * profile JSON fetched asynchronously. unregister detaches the callback and listener, while logout
 * and revokePermissions clear the SDK session.
 */
package app.login;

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

import app.callback2.StatusListener;

import app.config2.AppConfig2;

import app.util.Logger;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLogin {
    /**
     * Null until register runs, and onActivityResult and unregister skip it while null.
     */
    public CallbackManager callbackManager;
    /**
     * Every delivery checks this for null, so results that arrive after unregister has cleared it
     * are dropped.
     */
    public StatusListener loginCallback;

    /**
     * Java initializes a nested class only when it is first used, so the shared instance is built
     * on the first getInstance call.
     */
    public static class Holder {
        public static final FacebookLogin instance = new FacebookLogin();

        public static FacebookLogin getInstance() {
            return instance;
        }
    }

    public static FacebookLogin getInstance() {
        return Holder.getInstance();
    }

    /**
     * Facebook登出
     */
    public void logout() {
        // Exceptions from the SDK logout are swallowed, so a failed logout gives the caller no
        // signal.
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
        }
    }

    /**
     * Facebook登录第一步-请求登录
     *
     * @param activity activity
     */
    public void requestLogin(Activity activity) {
        // The SDK result comes back only through the callback set in register, and only if the
        // activity result is forwarded to onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    /**
     * Facebook登录第二步-开始登录
     *
     * @param activity activity
     */
    public void login(Activity activity) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A cached token counts only when it is present and not expired; otherwise the SDK login
        // UI is opened.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            dispatchToken(accessToken);
        } else {
            // 请求登录
            requestLogin(activity);
        }
    }

    /**
     * Base64编码
     *
     * @param content 待编码数据
     * @return 编码后数据
     */
    public final String encodeBase64(String content) {
        // getBytes uses the platform default charset, and NO_WRAP keeps the output on one line
        // without line breaks.
        return Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
    }

    /**
     * The listener gets the Base64 of the profile JSON. A null profile is reported through
     * onError.
     */
    public final void fetchUserInfo(AccessToken accessToken) {
        // The callback runs when the asynchronous request finishes, so the listener is notified
        // later and not inside fetchUserInfo.
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        if (object != null) {
                            String fbUserInfo = object.toString();
                            Logger.getInstance().log("face_login", "userInfoJson:" + fbUserInfo);
                            fbUserInfo = encodeBase64(fbUserInfo);
                            if (loginCallback != null) {
                                loginCallback.onMessage(fbUserInfo);
                            }
                        } else if (loginCallback != null) {
                            // The Graph error message is used when the response carries one;
                            // otherwise the fixed text "userInfo is null" is sent.
                            String message = (response != null && response.getError() != null)
                                    ? response.getError().getErrorMessage() : "userInfo is null";
                            Logger.getInstance().log("face_login", "fetchUserInfo error:" + message);
                            loginCallback.onError(message);
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // These are the only profile fields asked for, so the JSON passed on has at most these
        // keys.
        parameters.putString("fields", "id,name,email,picture.type(large),short_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public final void dispatchToken(AccessToken accessToken) {
        // When the config flag is set, the listener gets the access token string and no profile
        // request is made.
        if (AppConfig2.getInstance().isTokenLogin()) {
            String fbToken = accessToken.getToken();
            if (loginCallback != null) {
                loginCallback.onMessage(fbToken);
            }
        } else {
            fetchUserInfo(accessToken);
        }
    }


    public void revokePermissions() {
        // With no current token there is nothing to revoke, and the method returns without logging
        // out.
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        Bundle params = new Bundle();
        // A DELETE on /me/permissions/ removes the app's grants, and the callback logs out
        // whatever the response says.
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/permissions/",
                params,
                HttpMethod.DELETE,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        try {
                            LoginManager.getInstance().logOut();
                        } catch (Exception e) {
                        }
                    }
                }).executeAsync();
    }

    /**
     * 注销Facebook登录
     */
    public void unregister() {
        if (callbackManager != null) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }
        loginCallback = null;
    }

    /**
     * 注册Facebook登录
     *
     * @param facebookCallback facebook登录回调
     */
    public void register(StatusListener facebookCallback) {
        this.loginCallback = facebookCallback;
        // Each register call creates a fresh CallbackManager and overwrites the field with it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.getInstance().log("face_login", "onSuccess() -------------------- ");
                // A null result is ignored and the listener hears nothing.
                if (loginResult != null) {
                    AccessToken accessToken = loginResult.getAccessToken();
                    dispatchToken(accessToken);
                }
            }

            @Override
            public void onCancel() {
                if (loginCallback != null) {
                    Logger.getInstance().log("face_login", "onCancel() -------------------- ");
                    // A user cancel is reported through onStart, not through onError.
                    loginCallback.onStart();
                }
            }

            @Override
            public void onError(FacebookException exception) {
                if (loginCallback != null) {
                    Logger.getInstance().log("face_login", "onError() -------------------- " + exception.toString());
                    loginCallback.onError(exception.getMessage());
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            // Without this forwarding the SDK never delivers its login result to the callback set
            // in register.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
