/*
 * Singleton factory that hands out the manager used to resolve country areas and auth names.
 */
package com.ralredex.ebike.countryarea;

public class AuthNameFactory {
    public AuthNameFactory() {
    }

    public static class AuthNameFactoryHolder {
        public static AuthNameFactory instance = new AuthNameFactory();

        public static AuthNameFactory getInstance() {
            return instance;
        }
    }

    public static AuthNameFactory getInstance() {
        return AuthNameFactoryHolder.getInstance();
    }

    /**
     * Always returns the ForeignAuthNameManager singleton; the domestic manager is never chosen
     * here.
     */
    public IAuthNameManager getAuthNameManager() {
        return ForeignAuthNameManager.getInstance();
    }
}
