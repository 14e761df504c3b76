/*
 * Receives one auth-name decision: a name with a cache-clear flag, out of area, or failure.
 */
package com.ralredex.ebike.countryarea;

public interface IInitAuthNameCallback {
    void initSuccess(String authName, boolean needClearCache);
    void outArea();
    void initFail();
}
