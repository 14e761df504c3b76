/*
 * A single shared instance finds the registered FcmTokenInitializer through ServiceManager and
 * hands it the caller's listener.
 */
package push;

import com.xiaojinzi.component.impl.service.ServiceManager;

import app.callback2.TextListener;

public class FcmTokenManager {
    private static class FcmInstanceHolder {
        private static final FcmTokenManager INSTANCE = new FcmTokenManager();

        static FcmTokenManager get() {
            return INSTANCE;
        }
    }

    private FcmTokenManager() {}

    public static FcmTokenManager getInstance() {
        return FcmInstanceHolder.get();
    }

    /**
     * If no implementation is registered, the method returns without touching the listener, so the
     * caller is never notified.
     */
    public void initToken(TextListener listener) {
        FcmTokenInitializer initializer = ServiceManager.get(FcmTokenInitializer.class);

        if (initializer == null) {
            return;
        }

        initializer.initFcmToken(listener);
    }
}
