// Stand-in for the component library (com.xiaojinzi.component, KComponent): the small part of its API that the
// app calls. Component.init keeps the Config; modules then come in through ModuleManager.
package com.xiaojinzi.component;

import android.app.Application;

public final class Component {
    private static Config config;
    private static boolean debug;

    private Component() {
    }

    public static void init(boolean isDebug, Config config) {
        if (config == null) throw new NullPointerException("config");
        Component.debug = isDebug;
        Component.config = config;
    }

    public static boolean isInit() {
        return config != null;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Config getConfig() {
        if (config == null) throw new IllegalStateException("Component.init was not called");
        return config;
    }

    public static Application getApplication() {
        return getConfig().getApplication();
    }
}
