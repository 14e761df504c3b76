/*
 * Registers the sxAnywheelFacebookLogin module with the component framework. It gives host,
 * priority 0, the AnyFcLoginComponentLife lifecycle object and one login service class by name.
 */
package com.xiaojinzi.component.impl.application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.anno.support.ModuleApplicationGeneratedAnno;
import com.ralredex.feature_facebook_login.AnyFcLoginComponentLife;

@Keep
@ComponentGeneratedAnno
@ModuleApplicationGeneratedAnno
public final class SxAnywheelFacebookLoginModuleAppGenerated extends ModuleApplicationImpl {

    @Override
    public String getHost() {
        // Host key that distinguishes this module from the others in this package.
        return "sxAnywheelFacebookLogin";
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void initList() {
        super.initList();
        moduleAppList.add(new AnyFcLoginComponentLife());
    }

    @Override
    public void initServiceList() {
        // The module's @ServiceAnno classes, registered with ServiceManager by name.
        super.initServiceList();
        // Given as a string, so a renamed or moved class is not caught at compile time.
        serviceImplList.add("com.ralredex.feature_facebook_login.FacebookLoginServiceImpl");
    }

}
