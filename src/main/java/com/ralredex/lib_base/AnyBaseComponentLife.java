/*
 * Registers with the component framework through @ModuleAppAnno as this module's application
 * lifecycle hook; onCreate and onDestroy only write a log line under the request_component tag.
 */
package com.ralredex.lib_base;

import android.app.Application;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.anno.ModuleAppAnno;
import com.xiaojinzi.component.application.IApplicationLifecycle;

import app.util.Logger;

@ModuleAppAnno
public class AnyBaseComponentLife implements IApplicationLifecycle {

    @Override
    public void onCreate(@NonNull Application application) {
        Logger.getInstance().log("request_component", "AnyBaseComponentLife ===============>onCreate()");
    }

    @Override
    public void onDestroy() {
        Logger.getInstance().log("request_component", "AnyBaseComponentLife ===============>onDestroy()");
    }
}
