/*
 * Declares the single push-token initialisation hook that PushServiceManager forwards to.
 */
package com.ralredex.lib_base.service.fcm;

import com.ralredex.lib_base.callback.FireBaseStrategyInterface;

public interface PushService {
    void initFcmToken(FireBaseStrategyInterface fireBaseStrategyInterface);
}
