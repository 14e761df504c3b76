/*
 * Keeps the logged-in UserToken in memory and a copy in the local database through LoginHelp, and
 * reads back from the database when the memory copy is missing.
 */
package com.ralredex.ebike.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.helps.LoginHelp;
import com.ralredex.ebike.utils.L;

/**
 * @category 登录数据
 */
public class EbikeLoginManager {

    /**
     * Null until setUserToken or after clearData; the getters then fall back to LoginHelp's
     * database values.
     */
    public UserToken userToken;


    public static EbikeLoginManager getInstance() {
        return EbikeLoginHolder.get();
    }

    public EbikeLoginManager() {
    }

    public static class EbikeLoginHolder {
        public static final EbikeLoginManager instance = new EbikeLoginManager();

        public static EbikeLoginManager get() {
            return instance;
        }
    }

    public void clearData() {
        userToken = null;
        LoginHelp.deleteLoginTable();
    }

    public String getLoginToken() {
        // The in-memory token wins; when it is null the value comes from the database.
        return userToken != null ? userToken.getToken() : LoginHelp.getTokenFromDb();
    }

    public long getUserId() {
        return userToken != null && userToken.getUser() != null ? userToken.getUser()
                .getId() : LoginHelp.getUserIdFromDb();
    }

    /**
     * 保存登录信息，并缓存到数据库
     */
    public void setUserToken(UserToken userToken) {
        // Tokens that are null or have no user are ignored, keeping the previous memory and
        // database state.
        if (userToken == null) {
            return;
        }
        if (userToken.getUser() == null) {
            return;
        }
        L.e("request_token", "缓存登录数据到数据库 --------------------->");
        this.userToken = userToken;

        //缓存一份到数据库
        LoginHelp.saveUserTokenToLocal(userToken);
    }

    public boolean tokenIsValid(Context context) {
        // Without an initialized region config this is always false, even when a token is stored.
        if (!RegionConfigManager.getInstance().haveInitRegionConfig()) {
            return false;
        }
        return !TextUtils.isEmpty(getLoginToken());
    }

    /**
     * Same check as tokenIsValid, without the Context parameter.
     */
    public boolean tokenValidNew() {
        if (!RegionConfigManager.getInstance().haveInitRegionConfig()) {
            return false;
        }
        return !TextUtils.isEmpty(getLoginToken());
    }

}
