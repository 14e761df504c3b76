/*
 * Serves as a base for MVP fragments whose data loads lazily, once the fragment is both visible
 * and has its view. onCreateView builds the content view, the presenter and the widgets in that
 * order, then marks the view as created. Loading starts from whichever comes last: view creation
 * while visible, or the visible hint after the view exists. It also shows and dismisses a shared
 * loading dialog, shows toasts and passes request errors to the host activity. Nothing here sets
 * dataLoaded to true, so lazyLoad runs again on each visible hint unless a subclass sets it.
 */
package com.ralredex.ebike.fragment;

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
import com.ralredex.ebike.mvp.cooperation.underwrite.record.CoffeeShopRecordsActivity;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;

import app.util.ToastHelper;

import app.common.ActivityStackManager;

import app.mvp.base.PresenterBase;
import app.mvp.base.MvpView;

import app.common.SessionCleaner;

import app.dialog.LoadingDialog2;

public abstract class CoffeeRecordsBaseFragment<T extends BaseActivity, P extends PresenterBase> extends Fragment implements MvpView {

    public T activity;
    public P presenter;
    public LoadingDialog2 loadingDialog;
    public boolean viewCreated;
    public boolean dataLoaded;

    @Nullable
    public abstract P createPresenter();
    public abstract View createContentView();
    public abstract void initView();
    public abstract void lazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Under erasure this cast checks only for BaseActivity, so a host of another type fails
        // here.
        activity = (T) context;
    }

    @Override
    public Context getContext() {
        // Returns null until onAttach has run.
        return activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater and container go unused; initView comes after the presenter so it can use
        // it.
        final View view = createContentView();
        presenter = createPresenter();
        initView();

        viewCreated = true;

        // Covers the case where the hint was already true before the view existed, so
        // setUserVisibleHint could not load then.
        if (getUserVisibleHint() && !dataLoaded) {
            lazyLoad();
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void hideProgress() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showDialog(String tip) {
        if (loadingDialog == null) {
            // The dialog is built once and reused by later calls until releaseLoading clears it.
            loadingDialog = new LoadingDialog2().create(activity).setCancelable3(false);
        }
        // A null or empty tip shows the default loading text; otherwise "..." is added, so
        // "Saving" shows as "Saving...".
        if (TextUtils.isEmpty(tip)) {
            loadingDialog.setTip(getString(R.string.common_text_loading)).show();
        } else {
            loadingDialog.setTip(tip + "...").show();
        }
    }

    @Override
    public void showMessage(String message) {
        showToast2(message);
        // The toast and session clearing happen for any host, but the login screen opens only when
        // the host is CoffeeShopRecordsActivity.
        SessionCleaner.clearSession(activity);
        if(activity instanceof CoffeeShopRecordsActivity){
            ((CoffeeShopRecordsActivity)activity).navigateOnce(UnLoginNewActivity.class, null);
        }
    }

    @Override
    public void showToast2(String msg) {
        // Toasts are dropped while the app is in the background.
        if (ActivityStackManager.getInstance().isBackground()) {
            return;
        }

        ToastHelper.getInstance().showToast(msg);
    }

    @Override
    public void onError2(int code, String errorMsg) {
        if (activity != null) {
            activity.handleRequestResult(code, errorMsg);
        }
    }

    public void releaseLoading(){
        if(loadingDialog != null ) {
            loadingDialog.dismiss();
            // Clearing the field makes the next showDialog build a new dialog.
            loadingDialog =  null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        releaseLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset so that a recreated view loads its data again.
        viewCreated = false;
        dataLoaded = false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the fragment becomes visible after its view exists and its data is not
        // yet marked loaded.
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            lazyLoad();
        }
    }
}
