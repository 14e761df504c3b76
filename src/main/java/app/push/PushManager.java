/*
 * Process-wide singleton that forwards three push events to whatever PushNotifier implementation
 * ServiceManager returns: creating a notification, and handling a click by activity full name or
 * by deeplink. Each dispatch method looks up the service again on every call. It returns silently
 * when no implementation is found or when a required argument is null or empty, so callers get no
 * signal that nothing happened.
 */
package app.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.bean.data.PushInfo;

public class PushManager {

    private PushManager() {
    }

    /**
     * INSTANCE is created when InstanceHolder is first initialized, on the first getInstance call.
     * Class initialization runs once, so concurrent first callers receive the same object.
     */
    private static class InstanceHolder {
        private static final PushManager INSTANCE = new PushManager();

        private static PushManager getInstance() {
            return INSTANCE;
        }
    }

    public static PushManager getInstance() {
        return InstanceHolder.getInstance();
    }


    public void dispatchCreateNotify(Context  mContext,Application mApplication,PushInfo pushInfo) {
        PushNotifier pushNotifier = ServiceManager.get(PushNotifier.class);
        if (null == pushNotifier) {
            return;
        }

        // mApplication is not checked and is passed on as given, null included.
        if (null == mContext || null == pushInfo) {
            return;
        }

        pushNotifier.creteNotify(mContext, mApplication, pushInfo);
    }

    public void dispatchClickActivity(Activity mActivity, String fullName){
        PushNotifier pushNotifier = ServiceManager.get(PushNotifier.class);
        if (null == pushNotifier) {
            return;
        }

        // TextUtils.isEmpty is true for both null and "", so either value stops the dispatch.
        if (null == mActivity || TextUtils.isEmpty(fullName)) {
            return;
        }

        pushNotifier.moePushClickActivityFullName(mActivity, fullName);
    }


    public void dispatchClickDeeplink(Activity mActivity, String deeplink){
        PushNotifier pushNotifier = ServiceManager.get(PushNotifier.class);
        if (null == pushNotifier) {
            return;
        }

        // Same guard as the activity path: a null activity or a null or empty deeplink skips the
        // notifier.
        if (null == mActivity || TextUtils.isEmpty(deeplink)) {
            return;
        }

        pushNotifier.moePushClickDeeplink(mActivity, deeplink);
    }



}
