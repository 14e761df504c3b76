/*
 * Registers the sxAnywheelPush module with the component framework. It gives host, priority 0, the
 * AnyPushFCMComponentLife lifecycle object and two service classes by name.
 */
package com.xiaojinzi.component.impl.application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.ModuleApplicationGeneratedAnno;
import com.ralredex.lib_fcm.AnyPushFCMComponentLife;

@Keep
@ComponentGeneratedAnno
@ModuleApplicationGeneratedAnno
public final class SxAnywheelPushModuleAppGenerated extends ModuleApplicationImpl {

    @Override
    public String getHost() {
        return "sxAnywheelPush";
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void initList() {
        super.initList();
        // Added after super.initList(), so inherited entries come first.
        moduleAppList.add(new AnyPushFCMComponentLife());
    }

    @Override
    public void initServiceList() {
        // The module's @ServiceAnno classes, registered with ServiceManager by name.
        super.initServiceList();
        // Both names are plain strings appended after the base-class entries, so a class rename
        // has to be copied here by hand.
        serviceImplList.add("com.ralredex.lib_fcm.PushServiceImpl");
        serviceImplList.add("com.ralredex.lib_fcm.MoengageServiceImpl");
    }

}
