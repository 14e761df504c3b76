/*
 * Forwards Facebook login calls to the FacebookLoginService implementation registered with the
 * component ServiceManager. It looks the implementation up on every call and does nothing when
 * none is registered. The manager holds no state. The callback given to registerCallbackManager
 * goes straight to the implementation, so callers must pair it with unregisterCallbackManager and
 * route onActivityResult through here themselves.
 */
package com.ralredex.lib_base.service.login.facebook;

import android.app.Activity;
import android.content.Intent;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.callback.FacebookLoginResultCallback;

public class FacebookLoginServiceManager {

    private FacebookLoginServiceManager(){

    }

    /**
     * Lazy holder: the JVM creates the single instance once, when getInstance first touches this
     * class.
     */
    private static class FacebookLoginServiceHolder{
        private static final FacebookLoginServiceManager instance = new FacebookLoginServiceManager();
    }

    public static FacebookLoginServiceManager getInstance() {
        return FacebookLoginServiceManager.FacebookLoginServiceHolder.instance;
    }

    public void facebookLogin(Activity activity){
        FacebookLoginService service = ServiceManager.get(FacebookLoginService.class);
        if (service == null) {
            return;
        }
        service.facebookLogin(activity);
    }

    public void directLogin(Activity activity){
        FacebookLoginService service = ServiceManager.get(FacebookLoginService.class);
        if (service == null) {
            return;
        }
        service.directLogin(activity);
    }

    public void clearFacebookToken() {
        FacebookLoginService service = ServiceManager.get(FacebookLoginService.class);
        if (null == service) {
            return;
        }
        service.clearFacebookToken();
    }

    public void logoutFacebook() {
        FacebookLoginService service = ServiceManager.get(FacebookLoginService.class);
        if (null == service) {
            return;
        }
        service.logoutFacebook();
    }

    /**
     * Passes the Activity's requestCode, resultCode and Intent through unchanged. If no
     * implementation is registered, the result is dropped without any signal to the caller.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        FacebookLoginService service = ServiceManager.get(FacebookLoginService.class);
        if (null == service) {
            return;
        }
        service.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * When no implementation is registered, the callback is not passed on anywhere by this method.
     */
    public void registerCallbackManager(FacebookLoginResultCallback callback){
        FacebookLoginService service = ServiceManager.get(FacebookLoginService.class);
        if (null == service) {
            return;
        }
        service.registerCallbackManager(callback);
    }

    public void unregisterCallbackManager(){
        FacebookLoginService service = ServiceManager.get(FacebookLoginService.class);
        if (null == service) {
            return;
        }
        service.unregisterCallbackManager();
    }
}
