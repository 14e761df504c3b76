/*
 * Holds string constants for routing: URL scheme names, plus a NAME for each module in its own
 * nested class, and action names under System. The class contains constants only and has no
 * behaviour.
 */
package com.ralredex.lib_base.config;

public class ModuleConfig {

    /**
     * APP_SCHEME is a custom scheme name, kept apart from the two web schemes below it.
     */
    public static final String APP_SCHEME = "Router";
    public static final String HTTP_SCHEME = "http";
    public static final String HTTPS_SCHEME = "https";

    /**
     * Inside ModuleConfig this nested class hides java.lang.System, so code here that needs the
     * JDK class must write java.lang.System in full.
     */
    public static class System {
        public static final String NAME = "system";
        public static final String CALL_PHONE = "callPhone";
        public static final String TAKE_PHONE = "takePhone";

        public static final String SYSTEM_APP_DETAIL = "appDetail";
    }


    public static class BaseLib {
        public static final String NAME = "sxAnywheelBase";

    }

    public static class App {
        public static final String NAME = "sxAnywheelApp";

    }

    public static class AnywheelMap {
        public static final String NAME = "sxAnywheelMap";

    }

    public static class AnywheelLocation {
        public static final String NAME = "sxAnywheelLocation";

    }

    public static class AnywheelFacebookLogin {
        public static final String NAME = "sxAnywheelFacebookLogin";

    }

    public static class AnywheelGoogleLogin {
        public static final String NAME = "sxAnywheelGoogleLogin";

    }

    public static class AnywheelPDataAnalysis {
        public static final String NAME = "sxAnywheelAnalysis";

    }
    public static class AnywheelWear {

        public static final String NAME = "sxAnywheelWear";
    }
    public static class AnywheelPush {
        public static final String NAME = "sxAnywheelPush";

    }

}
