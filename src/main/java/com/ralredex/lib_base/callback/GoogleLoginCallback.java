/*
 * Callback for the outcome of a Google login: a token on success, or an error message and an
 * integer code on failure.
 */
package com.ralredex.lib_base.callback;

public interface GoogleLoginCallback {
    void googleLoginSuccess(String tokenId);
    void googleLoginFail(String error,int code);
}
