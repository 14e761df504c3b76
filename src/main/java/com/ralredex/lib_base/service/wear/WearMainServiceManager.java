/*
 * Relays watch tip and background queries to the WearMainService implementation registered with
 * the component ServiceManager, fetching it on each call. When none is registered, the methods
 * fall back to fixed results instead of failing.
 */
package com.ralredex.lib_base.service.wear;

import android.app.Activity;
import android.content.Context;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.callback.WatchTipDialogCallback;

public class WearMainServiceManager {

    private static class WearMainServiceManagerHolder {
        private final static WearMainServiceManager instance = new WearMainServiceManager();
    }


    public static WearMainServiceManager getInstance() {
        return WearMainServiceManagerHolder.instance;
    }

    public void showWatchTipDialog(Activity activity, WatchTipDialogCallback callback){

        WearMainService service = ServiceManager.get(WearMainService.class);
        if(null==service){
            // Without a service, this method returns without ever invoking the callback.
            return;
        }
        service.showWatchTipDialog(activity,callback);
    }

    public boolean isBackground(){

        WearMainService service = ServiceManager.get(WearMainService.class);
        if(null==service){
            // An absent service is reported as being in the background.
            return true;
        }

        return service.isBackground();
    }


    public boolean getWatchTipFlag(Context context){

        WearMainService service = ServiceManager.get(WearMainService.class);
        if(null==service){
            // An absent service reports the tip flag as false.
            return false;
        }
        return service.getWatchTipFlag(context);
    }

}
