/*
 * Callbacks AppConfigPresenter uses to report config results, errors, no network and the end of
 * loading.
 */
package app.config;

import com.ralredex.ebike.bean.data.AppConfig;

/**
 * 配置接口
 */
public interface AppConfigView {
    void showAppConfig(AppConfig appConfig);
    void showError(String error);
    void showNoNetwork();
    void hideLoading();
    void onConfigSaved();
    void showConfigError();
    void onLoadFailed2();
}
