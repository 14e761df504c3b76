/*
 * Registers application-wide lifecycle hooks for this map module through @ModuleAppAnno. Both
 * callbacks only write a trace line under the request_component tag, and the class keeps no state.
 */
package com.ralredex.lib_map_google;

import android.app.Application;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.anno.ModuleAppAnno;
import com.xiaojinzi.component.application.IApplicationLifecycle;

import app.util.Logger;

@ModuleAppAnno
public class AnyMapGGComponentLife implements IApplicationLifecycle {


    /**
     * Called when the host application is created. The Application argument is not read here.
     */
    @Override
    public void onCreate(@NonNull Application application) {
        Logger.getInstance().log("request_component", "AnyMapGGComponentLife ===============>onCreate()");
    }

    @Override
    public void onDestroy() {
        Logger.getInstance().log("request_component", "AnyMapGGComponentLife ===============>onDestroy()");
    }
}
