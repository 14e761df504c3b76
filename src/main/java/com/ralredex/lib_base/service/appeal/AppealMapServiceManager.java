/*
 * Singleton facade for AppealMapService: each method resolves the implementation through
 * ServiceManager when it is called and forwards its arguments unchanged. When no implementation is
 * registered, every method is a silent no-op, so callers need no null checks but get no signal
 * that nothing happened.
 */
package com.ralredex.lib_base.service.appeal;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.impl.service.ServiceManager;
import app.callback2.OnResultListener;

public class AppealMapServiceManager {

    private AppealMapServiceManager() {
    }

    private static class InstanceHolder {
        private final static AppealMapServiceManager instance = new AppealMapServiceManager();

        private static AppealMapServiceManager getInstance35() {
            return instance;
        }
    }

    public static AppealMapServiceManager getInstance() {
        return AppealMapServiceManager.InstanceHolder.getInstance35();
    }

    /**
     * The saved-state Bundle is passed through as given, including null on a first launch, so any
     * state restore is left to the implementation.
     */
    public void showMap(Bundle savedInstanceState, FragmentActivity activity, FrameLayout map_container) {
        AppealMapService appealMapService = ServiceManager.get(AppealMapService.class);
        if (appealMapService == null) {
            return;
        }
        appealMapService.showMap(savedInstanceState, activity, map_container);
    }

    public void clickLocation() {
        AppealMapService appealMapService = ServiceManager.get(AppealMapService.class);
        if (appealMapService == null) {
            return;
        }
        appealMapService.clickLocation();
    }

    /**
     * Because the service is resolved again here, this reaches whatever implementation is
     * registered now, which need not be the one showMap() used.
     */
    public void clearMapResource() {
        AppealMapService appealMapService = ServiceManager.get(AppealMapService.class);
        if (appealMapService == null) {
            return;
        }
        appealMapService.clearMapResource();
    }

    /**
     * With no registered implementation the listener is discarded, not kept for one registered
     * later.
     */
    public void setAddressListener(OnResultListener back) {
        AppealMapService appealMapService = ServiceManager.get(AppealMapService.class);
        if (appealMapService == null) {
            return;
        }
        appealMapService.setAddressListener(back);
    }
}
