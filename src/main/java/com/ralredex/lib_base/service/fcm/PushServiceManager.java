/*
 * Shares one entry point for starting push-token setup: initToken looks up PushService through
 * ServiceManager on each call and forwards the callback interface. If no implementation is found,
 * nothing happens and the callback is never handed on.
 */
package com.ralredex.lib_base.service.fcm;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.callback.FireBaseStrategyInterface;

public class PushServiceManager {

    public PushServiceManager(){}

    public static class InstanceHolder{
        public final static PushServiceManager instance = new PushServiceManager();
        public static PushServiceManager get(){
            return instance;
        }
    }

    public static PushServiceManager getInstance(){
        return InstanceHolder.get();
    }

    public void initToken(FireBaseStrategyInterface fireBaseStrategyInterface){
        PushService pushService = ServiceManager.get(PushService.class);
        if (pushService==null){
            return ;
        }
        pushService.initFcmToken(fireBaseStrategyInterface);
    }

}
