/*
 * Callback for a Facebook login result: success with a token string, cancellation, or failure with
 * error text.
 */
package com.ralredex.lib_base.callback;

public interface FacebookLoginResultCallback {
    void loginSuccess(String tokenId);
    void loginCancel();
    void loginFail(String error);
}
