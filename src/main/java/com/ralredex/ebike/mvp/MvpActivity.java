/*
 * Base activity for presenter-driven screens. onCreate branches on a stored app-state value: it
 * either rebuilds the task after the process was killed, or runs the normal setup of layout, view
 * data, listeners, optional feature, presenter creation and routing. It also connects view-model
 * LiveData to loading dialogs, toasts and error handling, and observes a shared loading flag held
 * in a ShareViewModel reached through hostActivity. Subclasses supply the layout id, the setup
 * hooks and the presenter.
 */
package com.ralredex.ebike.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.base.EventBaseActivity;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.manager.ShareViewModel;
import com.ralredex.ebike.mvvm.base.BaseViewModel;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.main.IntentRouter;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.common.ActivityStackManager;
import app.common.SupportContacts;
import app.common.UserSession;
import app.common.WebViewActivityRegistry;
import app.dialog.ContactUsDialog;
import app.mvp.base.MvpView;
import app.mvp.base.PresenterBase;
import app.store.IntStore;
import app.util5.Logger;

/**
 * Mvp模式的基类Activity
 */
public abstract class MvpActivity<P extends PresenterBase> extends EventBaseActivity implements MvpView {

    /**
     * Assigned only on the normal-start path of onCreate, so it stays null after the
     * killed-process path; onDestroy checks for null before detaching.
     */
    public P presenter;
    /**
     * Built once by showLoadingDialog, then shown again on later calls and dismissed on every
     * pause.
     */
    public ContactUsDialog loadingDialog2;

    public abstract void onRouteReady();

    public abstract void initViewData();

    public abstract void setupListeners();

    public abstract void setupOptionalFeature();

    @Nullable
    public abstract P createPresenter();

    public abstract int getLayoutId();

    public String getSessionId() {
        return UserSession.getInstance().getToken();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only -1 and 2 are handled. Any other value skips both restart handling and setup, so the
        // activity gets no content view and no presenter.
        int systemAppState = IntStore.getInstance().getValue();
        // -1：应用被强杀后重建；2：正常启动
        switch (systemAppState) {
            case -1:
                Logger.logTagged("request_restart", this.getClass().getSimpleName() + " ---------------------- app强杀");
                IntentRouter.logIntentDetails(getIntent());
                handleLaunchRoute(savedInstanceState);
                break;
            case 2:
                Logger.logTagged("request_restart", this.getClass().getSimpleName() + " ---------------------- app正常启动");

                // A layout id of zero or less skips the whole setup sequence, including presenter
                // creation, routing and observing the shared loading flag.
                if (getLayoutId() > 0) {
                    setContentView(getLayoutId());

                    onNoOp();
                    initViewData();
                    setupListeners();

                    if (shouldReleaseOnDestroy()) {
                        setupOptionalFeature();
                    }

                    presenter = createPresenter();

                    // When isAppReady is false and this activity is not in the WebView registry,
                    // any screen other than HostActivity opens HostActivity and finishes itself,
                    // while HostActivity itself goes on to onRouteReady.
                    if (!isAppReady() && !WebViewActivityRegistry.INSTANCE.getActivityNames().contains(getActivityName())) {
                        if (!"HostActivity".equals(getSubclassName())) {
                            startActivityIfExists(HostActivity.class, null);

                            finish();
                        } else {
                            onRouteReady();
                        }
                    } else {
                        onRouteReady();
                    }

                    // The shared loading flag is observed only on this normal-start path.
                    observeShareViewModel2();
                }
                break;
        }
    }

    /**
     * For HostActivity, a saved state or a plain launch intent restarts the activity stack. A
     * deep-link intent is handed to the welcome page as a view intent, and this activity then
     * finishes. Every other activity always restarts the stack.
     */
    private void handleLaunchRoute(@Nullable Bundle savedInstanceState) {
        if ("HostActivity".equals(getSubclassName())) {
            if (savedInstanceState != null) {
                Logger.logTagged("request_link", "routeToWel ---------------> 1");
                ActivityStackManager.getInstance().restartFromActivity(this);
            } else {
                if (IntentRouter.isDeepLink(getIntent())) {
                    Logger.logTagged("request_link", "routeToWel ---------------> 2");
                    IntentRouter.openWelcomePage(getApplication(), IntentRouter.toViewIntent(getIntent()));
                    finish();
                } else {
                    Logger.logTagged("request_link", "routeToWel ---------------> 3");
                    ActivityStackManager.getInstance().restartFromActivity(this);
                }

            }
        } else {
            ActivityStackManager.getInstance().restartFromActivity(this);
        }
    }


    /**
     * Static bridge called by the LiveData observer registered in observeShareViewModel2.
     */
    public static void onShareLoadingChanged(MvpActivity activity, Boolean shouldLoad) {
        activity.handleShareState(shouldLoad);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 释放加载框
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
    }

    /**
     * The ShareViewModel comes from the provider for hostActivity, not for this activity, while
     * the observer is tied to this activity's lifecycle.
     */
    public final void observeShareViewModel2() {
        AppViewModelManager.instance
                .getProvider(hostActivity)
                .get(ShareViewModel.class)
                .getShareState().observe(this, shouldLoad -> onShareLoadingChanged(this, shouldLoad));
    }

    public final void handleShareState(Boolean shouldLoad) {
        // A true value opens the loading dialog and then resets the flag to false. LiveData
        // replays its latest value to new observers, so without the reset the dialog would open
        // again.
        if (shouldLoad != null && shouldLoad) {
            showLoading();
            clearShareState();
        }
    }

    public final void clearShareState() {
        // Without a hostActivity the flag is left as it is.
        if (hostActivity == null) {
            return;
        }
        AppViewModelManager.instance.getProvider(hostActivity)
                .get(ShareViewModel.class).getShareState().setValue(false);
    }

    @Override
    public void onDestroy() {
        // 关键操作：清理 Presenter 的 View 引用
        if (presenter != null) {
            // Detached before super.onDestroy, so the presenter drops its view reference while
            // this activity is being torn down.
            presenter.detachView();
        }

        // 调用父类方法
        super.onDestroy();
    }

    public void observeErrorResponse(BaseViewModel baseViewModel) {
        if (baseViewModel == null)
            return;
        baseViewModel.getErrorResponse().observe(this, this::handleResult);
    }

    public final void handleResult(ResultVo resultVo) {
        // Results are ignored while isAppReady is false. Code 3 goes to showMessage, which logs
        // out and closes screens other than HostActivity. Every other code goes to
        // handleRequestResult.
        if (!isAppReady()) {
            return;
        }
        if (resultVo.getCode() == 3) {
            showMessage(resultVo.getMsg());
        } else {
            handleRequestResult(resultVo.getCode(), resultVo.getMsg());
        }
    }

    // 监听加载事件
    public void observeShowPb(BaseViewModel baseViewModel) {
        if (baseViewModel == null) return;
        baseViewModel.getShowPb().observe(this, this::showDialog);
    }

    public void observeHidePb(BaseViewModel baseViewModel) {
        if (baseViewModel == null) return;
        baseViewModel.getHidePb().observe(this, this::handleHideProgress);
    }

    public final void handleHideProgress(boolean hide) {
        if (hide) {
            hideProgress();
        }
    }

    public void observeNetInvalid(BaseViewModel baseViewModel) {
        if (baseViewModel == null)
            return;
        baseViewModel.getNetInvalid().observe(this, this::handleNetInvalid);
    }

    public final void handleNetInvalid(boolean invalid) {
        if (invalid)
            showToast(getString(R.string.common_text_neterrortryagain));
    }

    public void observeException(BaseViewModel baseViewModel) {
        if (baseViewModel == null)
            return;
        // Shows the throwable's own message as a toast.
        baseViewModel.getException().observe(this, baseThrowable -> showToast(baseThrowable.getMessage()));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String message) {
        // Despite its name, this logs the user out through handleLogout with the given message and
        // finishes every screen except HostActivity.
        handleLogout(message);
        if (!"HostActivity".equals(getSubclassName())) {
            finish();
        }
    }

    public void showLoading() {
        // The loading indicator here is the ContactUsDialog, built with group visibility set to
        // false.
        showLoadingDialog(false);
    }

    @Override
    public void showDialog(String msg) {
        showLoading(msg);
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public void showToast2(String message) {
        showToast(message);
    }

    @Override
    public void onError2(int errorCode, String message) {
        handleRequestResult(errorCode, message);
    }

    /**
     * The first call builds a non-cancelable dialog whose three support actions go to
     * SupportContacts against hostActivity. Later calls only show the same instance again, so
     * shouldUpdateGroupVisibility only has an effect the first time.
     */
    public void showLoadingDialog(boolean shouldUpdateGroupVisibility) {
        if (loadingDialog2 != null) {
            loadingDialog2.show();
            return;
        }
        loadingDialog2 = new ContactUsDialog().init(this, new ContactUsDialog.ContactUsListener() {
                    @Override
                    public void onCancel() {
                        // 取消事件
                    }

                    @Override
                    public void onHotline(String type) {
                        SupportContacts.Companion.getInstance().emailSupport(hostActivity);
                    }

                    @Override
                    public void onChat(String type) {
                        SupportContacts.Companion.getInstance().openChat(hostActivity);
                    }

                    @Override
                    public void onEmail(String type) {
                        SupportContacts.Companion.getInstance().emailPartnership(hostActivity);
                    }
                }).setCancelable(false)
                .updateGroupVisibility(shouldUpdateGroupVisibility)
                .show();
    }

}
