/*
 * Base activity that pairs a view binding with a presenter and decides at creation whether to
 * build its page or divert. It reads an integer from IntStore: -1 hands off to restart or
 * deep-link routing without any UI, 2 inflates the binding and runs the init hooks before creating
 * the presenter, and any other value returns with no content view. After setup it either calls
 * onPageReady or, when the app is not ready and the activity is neither listed in the web-view
 * registry nor HostActivity, starts HostActivity and finishes. A ShareViewModel flag looked up
 * through hostActivity opens the contact dialog when it turns true, then resets it.
 */
package com.ralredex.ebike.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralredex.ebike.base.EventBaseActivity;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.manager.ShareViewModel;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.main.IntentRouter;

import app.common.ActivityStackManager;
import app.common.SupportContacts;
import app.common.UserSession;
import app.common.WebViewActivityRegistry;

import app.dialog.ContactUsDialog;

import app.mvp.base.MvpView;
import app.mvp.base.PresenterBase;

import app.store.IntStore;

import app.util5.Logger;

public abstract class MvpVbActivity<P extends PresenterBase, VB extends ViewBinding>
        extends EventBaseActivity implements MvpView {

    /**
     * Stays null when the state is not 2, when the binding is null, or when createPresenter
     * returns null, so onDestroy checks it before detaching.
     */
    public P presenter;
    public VB binding;
    /**
     * Created lazily by showDialog(boolean) and then kept, so later calls re-show the same
     * instance; onPause only dismisses it.
     */
    public ContactUsDialog dialog;

    public abstract void onPageReady();

    public abstract VB createViewBinding(LayoutInflater inflater);

    public abstract void initView();

    public abstract void initData();

    public abstract void initOptionalView();

    @Nullable
    public abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each state value selects one branch below; the page is built only for 2.
        int state = IntStore.getInstance().getValue();

        if (state == -1) {
            Logger.logTagged("request_restart", getClass().getSimpleName() + " ---------------------- app强杀");
            IntentRouter.logIntentDetails(getIntent());
            // Returns right after routing, so binding, presenter and the share observer are never
            // set up for this instance.
            routeInnerScheme(savedInstanceState);
            return;
        } else if (state == 2) {
            Logger.logTagged("request_restart", getClass().getSimpleName() + " ---------------------- app正常启动");

            // Order matters. The binding becomes the content view before onNoOp and
            // initView touch views. The presenter is assigned only after initView and initData, so
            // both see a null presenter on this pass.
            this.binding = createViewBinding(getLayoutInflater());
            // A null binding leaves the activity without content, without onPageReady and without
            // the share observer.
            if (binding == null) return;
            
            setContentView(binding.getRoot());
            onNoOp();
            initView();
            initData();
            // The optional view hook runs only when the inherited shouldReleaseOnDestroy returns
            // true.
            if (shouldReleaseOnDestroy()) {
                initOptionalView();
            }
            presenter = createPresenter();
        } else {
            // Any state other than -1 and 2 ends creation here, with no content view and no
            // page-ready callback.
            return;
        }

        // Activities named in the web-view registry get their page even before the app is ready.
        if (isAppReady()
                || WebViewActivityRegistry.INSTANCE.getActivityNames()
                .contains(getActivityName())) {
            onPageReady();
        } else {
            // HostActivity is exempt because otherwise it would start another HostActivity and
            // finish itself.
            if (!"HostActivity".equals(getSubclassName())) {
                startActivityIfExists(HostActivity.class, null);
                finish();
            } else {
                onPageReady();
            }
        }
        // Reached in both branches above, so the observer is also registered on an activity that
        // has just called finish.
        observeShareState();
    }

    /**
     * 内链处理
     *
     * @param savedInstanceState
     */
    private void routeInnerScheme(@Nullable Bundle savedInstanceState) {
        // Only InnerSchemeActivity with no saved state and a deep-link intent goes to the welcome
        // page and finishes; every other case, including a recreated InnerSchemeActivity, restarts
        // the stack from this activity.
        if ("InnerSchemeActivity".equals(getSubclassName())) {
            if (savedInstanceState != null) {
                Logger.logTagged("request_link", "inner routeToWel ---------------> 1");
                ActivityStackManager.getInstance().restartFromActivity(this);
            } else {
                if (IntentRouter.isDeepLink(getIntent()) ){
                    Logger.logTagged("request_link", "inner routeToWel ---------------> 2");
                    IntentRouter.openWelcomePage(getApplication(), IntentRouter.toViewIntent(getIntent()));
                    finish();
                } else {
                    Logger.logTagged("request_link", "inner routeToWel ---------------> 3");
                    ActivityStackManager.getInstance().restartFromActivity(this);
                }
            }
        } else {
            ActivityStackManager.getInstance().restartFromActivity(this);
        }
    }


    private void handleShareState(Boolean bShare) {
        // Null and false are ignored; after a true value the flag is set back to false so the
        // dialog is not opened again for the same event.
        if (bShare == null || !bShare){
            return;
        }
        showDefaultDialog();
        resetShareState();
    }

    private void observeShareState() {
        ShareViewModel shareViewModel = AppViewModelManager.INSTANCE
                .getProvider(hostActivity).get(ShareViewModel.class);
        // The observer is tied to this activity as lifecycle owner, so it stops receiving values
        // once the activity is destroyed.
        shareViewModel.getShareState().observe(this, this::handleShareState);
    }

    private void resetShareState(){
        // Unlike observeShareState, the reset checks for a missing hostActivity and then does
        // nothing.
        if (hostActivity == null){
            return;
        }
        ShareViewModel shareViewModel = AppViewModelManager.INSTANCE
                .getProvider(hostActivity).get(ShareViewModel.class);
        shareViewModel.getShareState().setValue(false);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog(String msg) {
        showLoading(msg);
    }

    @Override
    public void hideProgress() {
        dismissLoading();

    }

    public void releaseResources() {
        dismissLoadingAndClear();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before loading UI is cleared and before the superclass tears
        // down.
        if (presenter != null) {
            presenter.detachView();
        }
        releaseResources();
        super.onDestroy();
    }

    /**
     * 通用提示
     *
     * @param msg
     */
    @Override
    public void showToast2(String msg) {
        showToast(msg);
    }

    public String getAppChannel() {
        return UserSession.getInstance().getToken();
    }

    public void showDefaultDialog() {
        showDialog(false);
    }

    /**
     * 通用错误
     *
     * @param code
     * @param msg
     */
    @Override
    public void onError2(int code, @Nullable String msg) {
        handleRequestResult(code, msg);
    }

    @Override
    public void showMessage(String msg) {
        // After handleLogout runs with the message, this activity always finishes.
        handleLogout(msg);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * isShowGroup is applied only when the dialog is first built; a cached dialog is re-shown with
     * the group visibility it was created with.
     */
    public void showDialog(boolean isShowGroup) {
        if (dialog != null){
            dialog.show();
            return;
        }
        // Each listener callback ignores its title and forwards to SupportContacts with
        // hostActivity; onCancel does nothing.
        dialog = new ContactUsDialog().init(this, new ContactUsDialog.ContactUsListener() {
            @Override
            public void onHotline(String title) {
                SupportContacts.Companion.getInstance().emailSupport(hostActivity);

            }

            @Override
            public void onChat(String title) {
                SupportContacts.Companion.getInstance().openChat(hostActivity);
            }

            @Override
            public void onEmail(String title) {
                SupportContacts.Companion.getInstance().emailPartnership(hostActivity);
            }

            @Override
            public void onCancel() {

            }
        }).setCancelable(false)
                .updateGroupVisibility(isShowGroup)
                .show();

    }
}
