/*
 * Keeps the current UserToken in memory and falls back to LoginSessionHelper for the token and
 * user id when nothing is cached. A user counts as logged in only when LoginSessionHelper reports
 * a login and the token found is non-empty. One shared instance is reached through getInstance or
 * the instance field.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.ralredex.ebike.bean.data.UserToken;

import app.util5.Logger;

/**
 * 用户会话管理类
 * 统一处理登录状态验证和用户Token管理
 */
public class UserSession {

    public static class SessionHolder {
        public static final UserSession INSTANCE = new UserSession();
        public static UserSession getInstance() { return INSTANCE; }
    }
    public static UserSession getInstance() {
        return SessionHolder.getInstance();
    }

    /** The same singleton, as Kotlin callers read it (UserSession.instance). */
    public static final UserSession instance = SessionHolder.INSTANCE;

    public UserToken userToken;

    //清除用户信息
    public void clear() {
        this.userToken = null;
        app.settings.LoginSessionHelper.logout();
    }
    public String getToken() {
        if (userToken != null) {
            // When a token object is cached, its string is returned even if null, with no fallback
            // to stored data.
            return userToken.getToken();
        }
        return app.settings.LoginSessionHelper.getToken();
    }

    //=========userInfo 信息=========//
    public long getUserId() {
        if (userToken != null && userToken.getUser()!=null) {
            return userToken.getUser().getId();
        }
        return app.settings.LoginSessionHelper.getUserId();
    }
    public void saveToken(UserToken _token){
        // A token without a user is ignored: nothing is cached or persisted.
        if(_token!=null
                &&_token.getUser()!=null) {
            Logger.logTagged("request_token","缓存登录数据到数据库 --------------------->");
            userToken = _token;
            app.settings.LoginSessionHelper.saveLoginToken(userToken);
        }
    }
    //是否已经登录
    public boolean isLoggedIn(Context context) {
        // 登录主状态以登录记录为准，Token 只负责补充校验。
        if (!app.settings.LoginSessionHelper.isUserLoggedIn()) {
            return false;
        }
        String token = getToken();
        // A null or empty token means not logged in, even when a login record is stored.
        return !TextUtils.isEmpty(token);
    }
    //是否已经登录，不需要 Context
    public boolean isLoggedIn() {
        // isLoggedIn(Context), checkLogin and this method all apply the same two-step test.
        return hasValidLogin();
    }

    public boolean checkLogin(Context context) {
        return isLoggedIn(context);
    }

    public boolean hasValidLogin(){
        if (!app.settings.LoginSessionHelper.isUserLoggedIn()) {
            return false;
        }
        String token = getToken();
        return !TextUtils.isEmpty(token);
    }
}
