/*
 * Callbacks through which the presenter reports config results, a missing network, and the end of
 * each fetch attempt.
 */
package com.ralredex.ebike.mvp.welcome;

import com.ralredex.ebike.bean.data.AppConfig;

public interface WelcomeView {

    void getConfigSuccess();

    void getConfigFail();

    void showToast(String msg);

    void getLatestAppConfigSuccess(AppConfig appConfig);

    void getLatestAppConfigFail();

    void setNetWork();

    void resetGetAppConfigStatus();

}
