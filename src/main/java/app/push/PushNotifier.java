/*
 * Contract PushManager dispatches to: one method builds a notification from push data, and two
 * handle a click by activity full name or by deeplink.
 */
package app.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ralredex.lib_base.bean.data.PushInfo;

public interface PushNotifier {

    void creteNotify(Context context, Application application,PushInfo pushInfo);

    void moePushClickActivityFullName(Activity activity, String fullName);

    void moePushClickDeeplink(Activity activity, String deeplink);
}
