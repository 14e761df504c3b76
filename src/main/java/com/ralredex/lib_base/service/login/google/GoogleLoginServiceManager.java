/*
 * Forwards Google login calls to the GoogleLoginService implementation registered with the
 * component ServiceManager. It looks the implementation up again on each call and returns silently
 * when none is registered. The manager keeps no state, so the expected sequence of
 * initGoogleLogin, login, handleActivityResult and onDestroy is left to the implementation and its
 * callers.
 */
package com.ralredex.lib_base.service.login.google;

import android.app.Activity;
import android.content.Intent;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.callback.GoogleLoginCallback;

public class GoogleLoginServiceManager {

    private GoogleLoginServiceManager(){

    }

    /**
     * Lazy holder: the JVM builds the single instance once, on the first getInstance call.
     */
    private static class GoogleLoginServiceHolder{
        private static final GoogleLoginServiceManager instance = new GoogleLoginServiceManager();
    }

    public static GoogleLoginServiceManager getInstance() {
        return GoogleLoginServiceManager.GoogleLoginServiceHolder.instance;
    }

    public void initGoogleLogin(Activity context){
        GoogleLoginService service = ServiceManager.get(GoogleLoginService.class);
        if (service == null) {
            return;
        }
        service.initGoogleLogin(context);
    }

    public void googleLogout(Activity context){
        GoogleLoginService service = ServiceManager.get(GoogleLoginService.class);
        if (service == null) {
            return;
        }
        service.googleLogout(context);
    }

    public void firebaseLogout(){
        GoogleLoginService service = ServiceManager.get(GoogleLoginService.class);
        if (service == null) {
            return;
        }
        service.firebaseLogout();
    }

    public void login(Activity context){
        GoogleLoginService service = ServiceManager.get(GoogleLoginService.class);
        if (service == null) {
            return;
        }
        service.login(context);
    }

    /**
     * With no implementation registered, the Intent is ignored and the callback is not passed on.
     */
    public void handleActivityResult(Activity context, Intent data, GoogleLoginCallback callback){
        GoogleLoginService service = ServiceManager.get(GoogleLoginService.class);
        if (service == null) {
            return;
        }
        service.handleActivityResult(context,data,callback);
    }

    public void onDestroy(){
        GoogleLoginService service = ServiceManager.get(GoogleLoginService.class);
        if (service == null) {
            return;
        }
        service.onDestroy();
    }
}
