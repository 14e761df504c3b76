/*
 * Logs the user out by clearing, in order, the session repository, the Firebase login, UserSession
 * and the cached user info.
 */
package app.common;

import android.content.Context;

/**
 * 会话清理工具
 * 统一处理用户登出/清除
 */
public class SessionCleaner {
    /**
     * 清理所有用户会话数据
     */
    public static void clearSession(Context context) {
        session.SessionRepository.getInstance().clear();
        auth.login.LoginManager2.getInstance().logoutFirebase();
        app.common.UserSession.getInstance().clear();
        config2.UserInfoCache.getInstance().clearCache();
    }
}
