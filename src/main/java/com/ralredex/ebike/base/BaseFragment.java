/*
 * Base for fragments hosted in MainActivity that build up to two presenters and serve as their
 * MvpView, turning callbacks into a loading dialog, toasts, error handling and a move to
 * UnLoginNewActivity. The lifecycle drives subclasses in a set order: onAttach stores the host,
 * onCreate keeps the saved state and registers with EventBus, onCreateView builds both presenters
 * before initAfterViews and createView, and onActivityCreated then calls initData. ItemState
 * events posted on the bus reach handleEvent on the main thread until onDestroy unregisters.
 */
package com.ralredex.ebike.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;

import app.util.ToastHelper;

import app.common.ActivityStackManager;
import app.common.CityConfig;
import app.common.SessionCleaner;
import app.common.UserSession;

import config2.UserInfoCache;

import app.mvp.base.PresenterBase;
import app.mvp.base.MvpView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.dialog.LoadingDialog2;

import app.bean.ItemState;

import app.util5.Logger;

import app.storage2.PrefsStore;
import app.storage2.TripCache;

import ble.scan.BleManager;

public abstract class BaseFragment<P extends PresenterBase, P2 extends PresenterBase> extends Fragment implements MvpView {
    public P presenter;
    public P2 secondPresenter;
    /**
     * Created by the first showDialog and reused afterwards; hideProgress does nothing while it is
     * still null.
     */
    public LoadingDialog2 loadingDialog;
    /**
     * Set in onAttach and used for dialogs, navigation and getContext; null before the first
     * attach.
     */
    public MainActivity activity;
    public Toast toast = null;
    /**
     * Bundle from onCreate, later handed to createView in place of the bundle onCreateView
     * receives.
     */
    public Bundle savedState;

    /**
     * Returns false without navigating when CityConfig has no config; with a config it asks
     * UserSession, returning true if logged in, otherwise opening UnLoginNewActivity and returning
     * false.
     */
    public boolean checkLogin() {
        if (isLoggedIn()) {
            boolean isLogin = UserSession.getInstance().isLoggedIn(activity);
            if (isLogin){
                Logger.logTagged("city", "已经登陆。。。");
                return isLogin;
            }
            activity.startActivityIfExists(UnLoginNewActivity.class, null);
            return isLogin;
        }
        return false;
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public String lifecycleTag = "aF different lifecycles";

    public void checkTag() {
        if (lifecycleTag != null) {
        }
    }

    /**
     * Final so subclasses react through handleEvent instead; any exception from it is logged under
     * request_error and stopped here rather than reaching EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void baseEventBus(ItemState tpuInfo) {
        try {
            handleEvent(tpuInfo);
        } catch (Exception ex) {
            Logger.logError("request_error", ex.getMessage(), ex);
        }
    }

    public abstract void handleEvent(ItemState tpuInfo);

    @Override
    public void showToast2(final String msg) {
        // Skipped while ActivityStackManager reports the app in the background, so toasts only
        // appear in the foreground.
        if (ActivityStackManager.getInstance().isBackground()) return;
        ToastHelper.getInstance().showToast(msg);
    }

    public boolean isLoggedIn() {
        return CityConfig.getInstance().hasConfig();
    }

    public abstract void initData();

    @Nullable
    public abstract P createPresenter();

    @Nullable
    public abstract P2 createSecondPresenter();

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * Ends the local session before leaving: releases BLE, clears the trip cache, stores trip id
     * 0, drops the selected coupon id, shows msg through the host, clears the session and opens
     * UnLoginNewActivity; does nothing when not attached.
     */
    @Override
    public void showMessage(final String msg) {
        if (activity != null) {
            BleManager.getInstance(activity).release(activity);
            TripCache.getInstance().clear(activity);
            PrefsStore store = PrefsStore.getInstance();
            store.setTripId(activity, 0L);
            UserInfoCache.getInstance().setSelectedCouponId(null);
            activity.showToast2(msg);
            SessionCleaner.clearSession(activity);
            activity.startActivityIfExists(UnLoginNewActivity.class, null);
        }
    }

    public void hideKeyboard() {
        // Uses the decor view's window token, so the keyboard closes whichever view has focus;
        // also runs from onDestroy.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onError2(int code, String msg) {
        if (activity != null) {
            activity.handleRequestResult(code, msg);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initData can rely on the presenters and the view.
        initData();

        Logger.logTagged("request_fragment", getClass().getSimpleName() + "----------------------------------------- onActivityCreated," + isAdded());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires a MainActivity host; any other host throws ClassCastException here.
        activity = (MainActivity) context;

        Logger.logTagged("request_fragment", getClass().getSimpleName() + "----------------------------------------- onAttach," + isAdded());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
        // Undone only in onDestroy, so events still arrive between onDestroyView and onDestroy,
        // while no view exists.
        EventBus.getDefault().register(this);

        Logger.logTagged("request_fragment", getClass().getSimpleName() + "----------------------------------------- onCreate," + isAdded());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logTagged("request_fragment", getClass().getSimpleName() + "----------------------------------------- onCreateView," + isAdded());

        // Rebuilt on every view creation, before initAfterViews and createView, so both hooks can
        // use them.
        presenter = createPresenter();
        secondPresenter = createSecondPresenter();
        initAfterViews();
        return createView(savedState);
    }

    public void initAfterViews() {
    }

    public abstract View createView(Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        hideKeyboard();
        super.onDestroy();

        Logger.logTagged("request_fragment", getClass().getSimpleName() + "----------------------------------------- onDestroy," + isAdded());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger.logTagged("request_fragment", getClass().getSimpleName() + "----------------------------------------- onDestroyView," + isAdded());
    }

    @Override
    public void showDialog(final String msg) {
        if (this.loadingDialog == null) {
            // Built once against the host activity with setCancelable3(false) and reused by later
            // calls.
            this.loadingDialog = new LoadingDialog2().create(activity).setCancelable3(false);
        }

        // Null or empty msg shows the common loading string; otherwise "..." is appended, so
        // "Saving" shows as "Saving...".
        if (TextUtils.isEmpty(msg)) {
            this.loadingDialog.setTip(getString(R.string.common_text_loading)).show();
        } else {
            this.loadingDialog.setTip(msg + "...").show();
        }
    }
}
