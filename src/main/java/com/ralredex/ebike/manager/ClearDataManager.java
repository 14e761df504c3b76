/*
 * On logout, clears the Facebook token, signs out of Firebase, drops the stored login and clears
 * the cached user info.
 */
package com.ralredex.ebike.manager;

import android.content.Context;

import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData;
import com.ralredex.lib_base.service.login.facebook.FacebookLoginServiceManager;
import com.ralredex.lib_base.service.login.google.GoogleLoginServiceManager;

public class ClearDataManager {

    public static void logoutClearAllData(Context context){
        FacebookLoginServiceManager.getInstance().clearFacebookToken();
        GoogleLoginServiceManager.getInstance().firebaseLogout();
        EbikeLoginManager.getInstance().clearData();

        //退出登录时清除用户缓存
        UserInfoDepositCacheData.newInstance().clearData();
    }
}
