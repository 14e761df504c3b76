/*
 * Callback with two outcomes: completion that carries a URL string, or failure with no details.
 */
package com.ralredex.lib_base.callback;

public interface FireBaseStrategyInterface {

    void onComplete(String urlStr);

    void onFailed();
}
