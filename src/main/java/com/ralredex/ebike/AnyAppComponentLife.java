/*
 * A component lifecycle hook that the component library discovers through @ModuleAppAnno; it only
 * logs under the "request_component" tag when the module's application is created and destroyed,
 * so initialization timing can be seen.
 */
package com.ralredex.ebike;

import android.app.Application;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.anno.ModuleAppAnno;
import com.xiaojinzi.component.application.IApplicationLifecycle;

/**
 * 这就是普通类型的组件生命周期的持有者
 */
@ModuleAppAnno
public class AnyAppComponentLife implements IApplicationLifecycle {

    @Override
    public void onCreate(@NonNull Application application) {
        // 打印日志来看一下这个类的初始化时机
        app.util.Logger.getInstance().log("request_component","AnyAppComponentLife ===============>onCreate()");
    }

    @Override
    public void onDestroy() {
        // 打印日志来看一下这个类的初始化时机
        app.util.Logger.getInstance().log("request_component","AnyAppComponentLife ===============>onDestroy()");
    }

}
