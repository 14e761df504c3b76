/*
 * Base class for the capital-detail fragments that ties a fragment's lifecycle to an MVP view.
 * onAttach stores the host as activity. onCreateView then asks the subclass for its content view,
 * its presenter and its view setup, in that order, and calls loadData if the fragment is already
 * visible. setUserVisibleHint handles the other order, loading once the fragment becomes visible
 * after its view exists. The isViewCreated and isDataLoaded flags gate both paths, and the single
 * loading dialog is shared through subscription.
 */
package com.ralredex.ebike.fragment.capitaldetail;

import android.text.TextUtils;
import com.ralredex.ebike.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralredex.ebike.activity.CapitalDetailActivity;
import com.ralredex.ebike.base.BaseActivity;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;

import app.util.ToastHelper;

import app.common.ActivityStackManager;
import app.common.SessionCleaner;

import app.mvp.base.PresenterBase;
import app.mvp.base.MvpView;

import app.dialog.LoadingDialog2;

public abstract class CapitalBaseFragment<T extends BaseActivity, P extends PresenterBase> extends Fragment implements MvpView {

    /**
     * Host cast to T in onAttach and null until then; getContext returns it, so getContext is also
     * null before attachment.
     */
    public T activity;

    public boolean isViewCreated;

    public boolean isDataLoaded;

    public LoadingDialog2 subscription;

    public P presenter;

    /**
     * Dismisses the dialog and drops the reference, so the next showDialog builds a fresh one.
     */
    public void releaseSubscription() {
        if (subscription != null) {
            subscription.dismiss();
            subscription = null;
        }
    }

    public abstract void setupViews();

    @Override
    public void showDialog(String title) {
        // The loading dialog is kept in subscription, so releaseSubscription also closes it.
        if (subscription == null) {
            subscription = new LoadingDialog2().create(activity).setCancelable3(false);
        }
        // A null or empty title falls back to the common loading text; otherwise three dots are
        // appended, so "Saving" is shown as "Saving...".
        subscription.setTip(TextUtils.isEmpty(title) ? getString(R.string.common_text_loading) : title + "...").show();
    }

    @Override
    public void hideProgress() {
        if (subscription != null) {
            subscription.dismiss();
        }
    }

    @Override
    public void showToast2(String msg) {
        // No toast is shown while ActivityStackManager reports the app as being in the background.
        if (ActivityStackManager.getInstance().isBackground()) return;

        ToastHelper.getInstance().showToast(msg);
    }

    @Nullable
    public abstract P createPresenter();

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void showMessage(String msg) {
        // Shows msg, clears the stored session and, only when the host is a CapitalDetailActivity,
        // starts UnLoginNewActivity through startOnce.
        showToast2(msg);
        SessionCleaner.clearSession(activity);
        if (activity instanceof CapitalDetailActivity) {
            ((CapitalDetailActivity) activity).startOnce(UnLoginNewActivity.class, null);
        }
    }

    public abstract View createContentView();

    @Override
    public void onError2(int code, String m) {
        // The host handles the code and message; the call is skipped while no activity has been
        // attached.
        if (activity != null) {
            activity.handleRequestResult(code, m);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (T) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: setupViews uses the views found by createContentView, and loadData
        // needs the presenter created here.
        View view = createContentView();
        presenter = createPresenter();
        setupViews();

        isViewCreated = true;

        if (getUserVisibleHint()) {
            if (!isDataLoaded) {
                loadData();
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseSubscription();
    }

    public abstract void loadData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset so that a recreated view loads its data again.
        isViewCreated = false;
        isDataLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading waits for the view, so a hint that arrives before onCreateView leaves loading to
        // onCreateView.
        if (isVisibleToUser && isViewCreated && !isDataLoaded) {
            loadData();
        }
    }

}
