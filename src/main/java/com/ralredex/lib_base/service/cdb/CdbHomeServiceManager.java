/*
 * Singleton facade that forwards storeModel() to the CdbHomeService registered with
 * ServiceManager.
 */
package com.ralredex.lib_base.service.cdb;

import com.xiaojinzi.component.impl.service.ServiceManager;

public class CdbHomeServiceManager {

    private CdbHomeServiceManager() {

    }

    private static class InstanceHolder {
        private final static CdbHomeServiceManager instance = new CdbHomeServiceManager();

        private static CdbHomeServiceManager getInstance36() {
            return instance;
        }
    }

    public static CdbHomeServiceManager getInstance() {
        return CdbHomeServiceManager.InstanceHolder.getInstance36();
    }

    /**
     * Returns false when no CdbHomeService is registered, so callers cannot tell a missing service
     * from a false answer.
     */
    public boolean storeModel() {
        CdbHomeService service = ServiceManager.get(CdbHomeService.class);
        if (service == null) {
            return false;
        }
        return service.storeModel();
    }
}
