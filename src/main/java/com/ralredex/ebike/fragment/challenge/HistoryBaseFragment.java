/*
 * Gives the challenge history fragments the same lazy-load lifecycle and MvpView callbacks as the
 * challenge pages, without any event subscription. onCreateView builds the view, then the
 * presenter, then calls initData, and calls lazyLoad right away if the page is visible. Otherwise
 * setUserVisibleHint calls lazyLoad once viewCreated is true. A single LoadingDialog2 is created
 * on first use, reused by showPb and hidePb, and released by clearLoading in onDestroy.
 */
package com.ralredex.ebike.fragment.challenge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralredex.ebike.R;
import com.ralredex.ebike.base.BaseActivity;
import com.ralredex.ebike.mvp.challenge.history.ChallengeHistoryActivity;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;

import app.dialog.LoadingDialog2;

import app.util.ToastHelper;

import app.common.ActivityStackManager;
import app.common.SessionCleaner;

import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.ebike.mvp.MvpView;

/**
 * Base fragment for the challenge history pages.
 *
 * @param <T> host activity type
 * @param <P> presenter type
 */
public abstract class HistoryBaseFragment<T extends BaseActivity, P extends MvpPresenter> extends Fragment implements MvpView {
    /**
     * Cast from the attach context. The erased cast checks only for BaseActivity, so a different
     * subtype surfaces only where T is used.
     */
    public T activity;
    public P presenter;
    /**
     * Guards setUserVisibleHint against calling lazyLoad before the presenter has been created.
     */
    public boolean viewCreated;
    /**
     * Reset in onDestroyView. Nothing here sets it, so the subclass decides when a load counts as
     * done.
     */
    public boolean dataLoaded;
    public LoadingDialog2 loadingDialog;

    //region lifecycle start
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (T) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createContentView();
        // The presenter is created after the view and before initData and lazyLoad, because
        // lazyLoad needs it.
        presenter = createPresenter();
        initData();
        viewCreated = true;
        // With the default hint of true, a fragment outside a pager loads immediately.
        if (getUserVisibleHint() && !dataLoaded) {
            lazyLoad();
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses and drops the dialog so it does not outlive the fragment.
        clearLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // A rebuilt view starts unloaded and fetches again.
        dataLoaded = false;
    }
    //endregion lifecycle end

    @Nullable
    public abstract P createPresenter();

    public abstract View createContentView();

    public abstract void initData();

    public abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            lazyLoad();
        }
    }

    //region BaseView Override start
    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public void showToast(String msg) {
        // Toasts are skipped while the app is in the background.
        if (ActivityStackManager.getInstance().isBackground()) return;
        ToastHelper.getInstance().showToast(msg);
    }

    @Override
    public void showPb(String tip) {
        if (loadingDialog == null) {
            // Created once and made non-cancelable, so only hidePb or clearLoading closes it.
            loadingDialog = new LoadingDialog2().create(this.activity)
                    .setCancelable3(false);
        }
        if (TextUtils.isEmpty(tip)) {
            loadingDialog.setTip(getString(R.string.common_text_loading)).show();
        } else {
            // An empty or null tip falls back to the shared loading text; any other tip gets "..."
            // appended.
            loadingDialog.setTip(tip + "...").show();
        }
    }

    @Override
    public void hidePb() {
        if (loadingDialog != null) {
            // Hides the dialog but keeps the instance for the next showPb.
            loadingDialog.dismiss();
        }
    }

    @Override
    public void defaultHandle(int code, String msg) {
        if (this.activity != null) {
            this.activity.handleRequestResult(code, msg);
        }
    }

    @Override
    public void tokenInvalid(String msg) {
        showToast(msg);
        SessionCleaner.clearSession(this.activity);
        // After the session is cleared, the login screen opens only when the host is a
        // ChallengeHistoryActivity.
        if (this.activity instanceof ChallengeHistoryActivity) {
            ((ChallengeHistoryActivity) this.activity)
                    .startActivityOnce(UnLoginNewActivity.class, null);
        }
    }

    @Override
    public void clearLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    //endregion BaseView Override end

}
