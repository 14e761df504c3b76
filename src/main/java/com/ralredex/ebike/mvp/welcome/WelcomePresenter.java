/*
 * Actions the welcome screen asks of its presenter: two configuration fetches and teardown.
 */
package com.ralredex.ebike.mvp.welcome;

public interface WelcomePresenter {

    void initAppConfig();

    void destroyWelcome();

    void getLatestAppConfig();
}
