/*
 * Forwards login actions to whichever LoginService implementation ServiceManager supplies, looking
 * it up again on every call. When no implementation is found, each method returns without doing
 * anything, so calls made before one is registered are dropped silently. The manager keeps no
 * state of its own: Google setup, login, activity results, logouts and cleanup all happen inside
 * the service.
 */
package auth.login;

import android.app.Activity;
import android.content.Intent;

import com.xiaojinzi.component.impl.service.ServiceManager;

import app.callback2.ProgressListener;

/**
 * 类名 ： LoginManager
 * desc.登录服务管理类
 */
public class LoginManager2 {

    /**
     * Holder class whose static final instance is created when the holder is first loaded, so
     * every caller shares one LoginManager2.
     */
    public static class LoginManagerHolder{
        public final static LoginManager2  instance   =new LoginManager2();
        public static LoginManager2 getInstance(){
            return  instance;
        }
    }
    public static LoginManager2 getInstance(){
        return LoginManagerHolder.getInstance();
    }

    public void logoutFirebase() {
        LoginService loginService  = ServiceManager.get(LoginService.class);
        if (loginService==null)
            return;
        loginService.firebaseLogout();
    }

    public void  logoutGoogle(Activity  activity){
        LoginService loginService  = ServiceManager.get(LoginService.class);
        if (loginService==null)
            return;
        loginService.googleLogout(activity);

    }

    /**
     * Passes the activity result and the progress listener to the service; when no service is
     * found, the listener is never called.
     */
    public void onActivityResult(Activity activity, Intent data, ProgressListener listener) {
        LoginService loginService  = ServiceManager.get(LoginService.class);
        if (loginService==null)
            return;
        loginService.handleActivityResult(activity,data,listener);

    }

    public void initGoogleLogin(Activity activity) {
        LoginService loginService  = ServiceManager.get(LoginService.class);
        if (loginService==null)
            return;
        loginService.initGoogleLogin(activity);

    }

    public void login(Activity activity){
        LoginService loginService  = ServiceManager.get(LoginService.class);
        if (loginService==null)
            return;
        loginService.login(activity);
    }

    public void onDestroy() {
        LoginService loginService  = ServiceManager.get(LoginService.class);
        if (loginService==null)
            return;
        loginService.onDestroy();
    }
}
