package analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * 数据统计用的服务，由具体实现方通过 ServiceManager 提供
 */
public interface AnalyticsService {

    /**
     * 跟Firebase打交道，初始化
     */
    void fireBaseInit(Context context);

    /**
     * 跟Firebase打交道，日志打印
     */
    void logEvent(Context context, String action, Bundle bundle);

    /**
     * 绑定当前用户Id
     */
    void setUserId(Context context, long userId);
}
