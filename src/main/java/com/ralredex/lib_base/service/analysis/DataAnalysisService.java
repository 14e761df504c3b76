/*
 * Contract for an analytics backend: initialization, named events with Bundle parameters, and a
 * numeric user id.
 */
package com.ralredex.lib_base.service.analysis;

import android.content.Context;
import android.os.Bundle;

public interface DataAnalysisService {

    void fireBaseInit(Context context);

    void logEvent(Context context, String event_name, Bundle params);

    void setUserId(Context context, long uid);
}
