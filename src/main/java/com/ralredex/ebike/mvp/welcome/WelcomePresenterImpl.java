/*
 * Drives the welcome screen's configuration requests. Each request first checks that the screen is
 * still attached and the network is up, then builds auth and token headers, fetches the config and
 * reports back to the view. initAppConfig caches a successful config and starts the marker icon
 * preload, while getLatestAppConfig passes the config straight to the view and builds its auth
 * header from the last cached auth name. destroyWelcome clears view and context, and every
 * callback checks them again, so results arriving after teardown are dropped. Unless the view is
 * already gone, every path through both requests ends with resetGetAppConfigStatus.
 */
package com.ralredex.ebike.mvp.welcome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.AppConfig;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.manager.MarkerIconManager;
import com.ralredex.ebike.mvvm.helps.RequestHeadWrap;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.cache.DataCacheManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.utils.ToastManager;

import java.util.Map;

public class WelcomePresenterImpl implements WelcomePresenter {

    /**
     * Both view and context are set to null by destroyWelcome, so every later use checks them
     * first.
     */
    private WelcomeView view;
    private WelcomeModelImpl model;
    @SuppressLint("StaticFieldLeak")
    private Context context;

    /**
     * The view must also implement LifecycleOwner, because both requests cast it to bind their
     * subscription to its lifecycle; any other view type fails with a ClassCastException.
     */
    public WelcomePresenterImpl(WelcomeView view, Context context) {
        this.view = view;
        this.model = new WelcomeModelImpl();
        this.context = context;
    }

    /**
     * Call when the screen goes away; any callback that still arrives afterwards returns early
     * once these fields are null.
     */
    @Override
    public void destroyWelcome() {
        if (view != null) {
            view = null;
        }

        if (context != null) {
            context = null;
        }
    }

    @Override
    public void getLatestAppConfig() {
        if (view == null || context == null) {
            return;
        }

        // Without network the user gets a toast, the view is told through setNetWork, and no
        // request is sent.
        if(!CommonUtil.isNetworkAvailable(context.getApplicationContext())) {
            ToastManager.getInstance().showTextToast(context.getString(R.string.common_text_neterrortryagain));
            view.setNetWork();
            view.resetGetAppConfigStatus();
            return;
        }

        // With no cached auth name the request is skipped and reported to the view as a failed
        // fetch.
        String latestAuthName = DataCacheManager.getInstance().getLatestAuthName(context);
        if(TextUtils.isEmpty(latestAuthName)) {
            view.getLatestAppConfigFail();
            view.resetGetAppConfigStatus();
            return;
        }
        String authBase64Str = RetrofitManager.getInstance().getBase64Auth(latestAuthName);
        String token = EbikeLoginManager.getInstance().getLoginToken();
        Map<String,String> headMap = RequestHeadWrap.INSTANCE.authAndTokenHead(authBase64Str, token);
        // The stream goes through the scheduler transformer and is bound to the view's lifecycle
        // before subscribing.
        model.getAppConfigNew(headMap)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) view))
                .subscribe(new BaseObserver<ResultDataVo<AppConfig>>() {
                    @Override
                    public void onSuccess(ResultDataVo<AppConfig> appConfig) {
                        // Checked again because the response may arrive after destroyWelcome has
                        // cleared these fields.
                        if(view == null || context == null) {
                            return;
                        }

                        // Only code 0 counts as success; any other code is reported as a failure
                        // even though a response arrived.
                        if (appConfig.getCode() == 0) {
                            view.getLatestAppConfigSuccess(appConfig.getData());
                        } else {
                            view.getLatestAppConfigFail();
                        }
                        view.resetGetAppConfigStatus();
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(view == null || context == null) {
                            return;
                        }
                        view.getLatestAppConfigFail();
                        view.resetGetAppConfigStatus();
                    }
                });
    }

    @Override
    public void initAppConfig() {
        if (view == null || context == null) {
            return;
        }

        if(!CommonUtil.isNetworkAvailable(context.getApplicationContext())) {
            ToastManager.getInstance().showTextToast(context.getString(R.string.common_text_neterrortryagain));
            view.setNetWork();
            view.resetGetAppConfigStatus();
            return;
        }

        // Unlike getLatestAppConfig, the auth header here is built from an empty name instead of
        // the cached one, so this path does not depend on anything being cached.
        String authBase64Str = RetrofitManager.getInstance().getBase64Auth("");
        String token = EbikeLoginManager.getInstance().getLoginToken();
        Map<String,String> headMap =RequestHeadWrap.INSTANCE.authAndTokenHead(authBase64Str, token);
        model.getAppConfigNew(headMap)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) view))
                .subscribe(new BaseObserver<ResultDataVo<AppConfig>>() {
                    @Override
                    public void onSuccess(ResultDataVo<AppConfig> appConfig) {
                        if(view == null || context == null) {
                            return;
                        }

                        if (appConfig.getCode() == 0) {
                            // The config is cached before the view hears of success, so code
                            // reacting to getConfigSuccess can already read it.
                            AppConfigCacheData.newIstance().cacheData(appConfig.getData());
                            view.getConfigSuccess();
                            MarkerIconManager.getInstance().preLoadBigMarkerIcon(context);
                        } else {
                            // The server's message is shown as is; on a thrown error the
                            // exception's text is shown instead.
                            view.showToast(appConfig.getMsg());
                            view.getConfigFail();
                        }
                        view.resetGetAppConfigStatus();
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(view == null || context == null) {
                            return;
                        }
                        view.showToast(e.toString());
                        view.getConfigFail();
                        view.resetGetAppConfigStatus();
                    }
                });
    }
}
