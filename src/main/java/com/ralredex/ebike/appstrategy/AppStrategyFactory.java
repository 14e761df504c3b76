/*
 * Maps an integer app type to its shared AppStrategy instance: 3 gives AtaYunStrategy and 2 gives
 * AnywheelStrategy.
 */
package com.ralredex.ebike.appstrategy;

public class AppStrategyFactory {
    public static class AppStrategyFactoryHolder {
        public static AppStrategyFactory instance = new AppStrategyFactory();

        public static AppStrategyFactory getInstance() {
            return instance;
        }
    }

    public static AppStrategyFactory newInstance() {
        return AppStrategyFactoryHolder.getInstance();
    }

    public AppStrategyFactory() {

    }

    public AppStrategy getAppStrategy(int appType) {
        if (appType == 3) {
            return AtaYunStrategy.newInstance();
        } else if (appType == 2) {
            return AnywheelStrategy.newInstance();
        } else {
            // Any other value, such as 0 or 1, throws IllegalArgumentException with no message, so
            // callers must pass 2 or 3.
            throw new IllegalArgumentException();
        }
    }
}
