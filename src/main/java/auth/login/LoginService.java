/*
 * Login operations that LoginManager2 looks up through ServiceManager: Google setup and logout,
 * login, Firebase logout, activity-result handling and cleanup.
 */
package auth.login;

import android.app.Activity;
import android.content.Intent;

import app.callback2.ProgressListener;

/**
 * 登录接口
 */
public interface LoginService {

    void initGoogleLogin(Activity activity);
    void login(Activity activity);
    void firebaseLogout();
    void googleLogout(Activity activity);
    void handleActivityResult(Activity activity, Intent data, ProgressListener listener);
    void onDestroy();
}
