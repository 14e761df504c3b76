/*
 * Actions the login view triggers: token sign-ins, user-info loading, login options.
 */
package com.ralredex.ebike.mvp.login;

public interface LoginPresenter {
    void facebookLogin(String token);
    void getUserInfo(String authHeader);
    void googleLogin(String token);
    void handleLoginWays();
}
