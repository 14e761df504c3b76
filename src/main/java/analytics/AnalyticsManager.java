/*
 * Forwards analytics calls to whatever AnalyticsService ServiceManager returns, looked up again on
 * every call, through a lazily created singleton. When no service is returned, each method returns
 * without doing anything, so calls made before a provider is registered are dropped, not queued.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaojinzi.component.impl.service.ServiceManager;

/**
 * 数据统计入口，将调用转发给 ServiceManager 中注册的 AnalyticsService
 */
public class AnalyticsManager {

    /************************ 单例相关 start ************************/

    private static class AnalyticsHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the instance is created
         * lazily and exactly once.
         */
        private static final AnalyticsManager INSTANCE = new AnalyticsManager();

        public static AnalyticsManager get() {
            return INSTANCE;
        }
    }

    public static AnalyticsManager getInstance() {
        return AnalyticsHolder.get();
    }

    private AnalyticsManager() {
    }

    /************************ 单例相关 end ************************/

    public void initAnalytics(Context context) {

        AnalyticsService s = ServiceManager.get(AnalyticsService.class);
        if (s == null) return;
        s.fireBaseInit(context);
    }

    public void logEvent(Context context, String action, Bundle bundle) {

        // Events with a null context or a null or empty action are dropped before the service
        // lookup.
        if (context == null || TextUtils.isEmpty(action)) return;

        AnalyticsService service = ServiceManager.get(AnalyticsService.class);
        if (service != null) {
            service.logEvent(context, action, bundle);
        }
    }

    /**
     * @param tag 未使用
     */
    public void setUserId(Context context, String tag, long userId) {
        // tag is ignored; only context and userId reach the service.
        AnalyticsService s = ServiceManager.get(AnalyticsService.class);
        if (s == null) return;
        s.setUserId(context, userId);
    }
}
