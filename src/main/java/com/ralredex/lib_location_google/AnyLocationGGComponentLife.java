/*
 * Lifecycle hook for the Google location module, found through @ModuleAppAnno; its onCreate and
 * onDestroy only write a log line under the request_component tag.
 */
package com.ralredex.lib_location_google;

import android.app.Application;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.anno.ModuleAppAnno;
import com.xiaojinzi.component.application.IApplicationLifecycle;

import app.util.Logger;

@ModuleAppAnno
public class AnyLocationGGComponentLife implements IApplicationLifecycle {
    @Override
    public void onCreate(@NonNull Application application) {
        Logger.getInstance().log("request_component","AnyLocationGGComponentLife ===============>onCreate()");
    }

    @Override
    public void onDestroy() {
        Logger.getInstance().log("request_component","AnyLocationGGComponentLife ===============>onDestroy()");
    }
}
