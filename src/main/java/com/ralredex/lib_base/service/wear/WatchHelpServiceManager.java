/*
 * Forwards messages for the watch to the WatchHelpService implementation registered with the
 * component ServiceManager. The four send methods first drop the call when the activity is null or
 * the message is null or empty. They then look up the service and return if none is registered.
 * resetAtom skips the argument check because it takes no arguments.
 */
package com.ralredex.lib_base.service.wear;

import android.app.Activity;
import android.text.TextUtils;

import com.xiaojinzi.component.impl.service.ServiceManager;

public class WatchHelpServiceManager {

    /**
     * The instance is created once, on the first getInstance call, by class initialisation.
     */
    private static class WatchHelpServiceManagerHolder {
        private final static WatchHelpServiceManager instance = new WatchHelpServiceManager();
    }


    public static WatchHelpServiceManager getInstance() {
        return WatchHelpServiceManagerHolder.instance;
    }

    public void parkingSendMsgToWatch(Activity activity, String msg){
        // TextUtils.isEmpty treats null and "" alike, so a null msg, for example, returns here
        // before the service lookup.
        if(null==activity||TextUtils.isEmpty(msg)){
            return;
        }
        WatchHelpService service = ServiceManager.get(WatchHelpService.class);
        if(null==service) return;
        service.parkingSendMsgToWatch(activity,msg);
    }


    public void tripEndSendMsgToWatch(Activity activity, String msg){
        if(null==activity||TextUtils.isEmpty(msg)){
            return;
        }
        WatchHelpService service = ServiceManager.get(WatchHelpService.class);
        if(null==service) return;
        service.tripEndSendMsgToWatch(activity,msg);
    }


    public void freeRideSendMsgToWatch(Activity activity, String msg){
        if(null==activity||TextUtils.isEmpty(msg)){
            return;
        }
        WatchHelpService service = ServiceManager.get(WatchHelpService.class);
        if(null==service) return;
        service.freeRideSendMsgToWatch(activity,msg);
    }


    public void ridingSendMsgToWatch(Activity activity, String msg){
        if(null==activity||TextUtils.isEmpty(msg)){
            return;
        }
        WatchHelpService service = ServiceManager.get(WatchHelpService.class);
        if(null==service) return;
        service.ridingSendMsgToWatch(activity,msg);
    }

    /**
     * Only the registration check applies here.
     */
    public void resetAtom(){
        WatchHelpService service = ServiceManager.get(WatchHelpService.class);
        if(null==service) return;
        service.resetAtom();
    }

}
