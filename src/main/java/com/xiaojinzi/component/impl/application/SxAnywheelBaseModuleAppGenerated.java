/*
 * Registers the sxAnywheelBase module with host, priority 0 and the AnyBaseComponentLife lifecycle
 * object. Unlike the other generated modules here, it names no services, so initServiceList keeps
 * the inherited behaviour.
 */
package com.xiaojinzi.component.impl.application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.ModuleApplicationGeneratedAnno;
import com.ralredex.lib_base.AnyBaseComponentLife;

@Keep
@ComponentGeneratedAnno
@ModuleApplicationGeneratedAnno
public final class SxAnywheelBaseModuleAppGenerated extends ModuleApplicationImpl {

    @Override
    public String getHost() {
        return "sxAnywheelBase";
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void initList() {
        super.initList();
        // The only entry this module appends after the inherited list.
        moduleAppList.add(new AnyBaseComponentLife());
    }

}
