/*
 * Base fragment for screens hosted by a BaseActivity subclass that show their data through an
 * MvpPresenter. onAttach stores the host activity, and onCreateView asks the subclass for its
 * view, presenter and adapter in that order. Data is loaded lazily: loadData2 runs once the view
 * exists and the fragment is visible, from whichever of onCreateView and setUserVisibleHint comes
 * second. The MvpView callbacks route progress dialogs, toasts and request errors to the shared
 * loading dialog, toast manager and host activity.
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
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.CoffeeCouponsActivity;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;

import org.greenrobot.eventbus.EventBus;

import com.ralredex.ebike.dialog.LoadingDialog;

import com.ralredex.lib_base.utils.ToastManager;

import com.ralredex.ebike.manager.AppLifeManager;
import app.common.ActivityStackManager;

import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.ebike.mvp.MvpView;

public abstract class CoffeeCouponsBaseFragment<T extends BaseActivity, P extends MvpPresenter> extends Fragment implements MvpView {
    public T activity;
    /**
     * Cleared in onDestroyView; while it is true neither onCreateView nor setUserVisibleHint calls
     * loadData2.
     */
    public boolean isDataLoaded;
    public boolean isViewCreated;
    public LoadingDialog loadingDialog;
    public P presenter;
    /**
     * Read from the "partner_store_id" argument in onCreate; stays 0 when the fragment has no
     * arguments, and getInt also yields 0 when the key is missing.
     */
    public int partnerStoreId = 0;

    public abstract View createView();

    @Nullable
    public abstract P createPresenter();

    public abstract void initAdapter();

    public abstract void loadData2();

    @Override
    public Context getContext() {
        // Returns the host stored in onAttach instead of the framework context, so this is null
        // before the first onAttach.
        return this.activity;
    }

    @Override
    public void showPb(String str) {
        // The dialog is built once and reused. hidePb only dismisses it, while
        // clearLoading drops it so the next call builds a new one.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog().createLoadingDialog(this.activity).setCanceledOnTouchOutside(false);
        }
        if (TextUtils.isEmpty(str)) {
            this.loadingDialog.setText(getString(R.string.common_text_loading)).show();
        } else {
            // A non-empty message is shown with "..." appended, for example "Saving" becomes
            // "Saving..."; empty or null text falls back to the common loading string.
            this.loadingDialog.setText(str + "...").show();
        }
    }

    @Override
    public void clearLoading() {
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.closeDialog();
            this.loadingDialog = null;
        }
    }

    @Override
    public void hidePb() {
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.closeDialog();
        }
    }

    @Override
    public void showToast(String str) {
        // Toasts are dropped entirely while the app is in the background.
        if (AppLifeManager.getInstance().isBackground()) {
            return;
        }
        ToastManager.getInstance().showTextToast(str);
    }

    @Override
    public void defaultHandle(int i, String str) {
        T t = this.activity;
        if (t != null) {
            t.handleRequestResult(i, str);
        }
    }

    @Override
    public void tokenInvalid(String str) {
        showToast(str);
        // All activities are finished first; only a CoffeeCouponsActivity host then opens
        // UnLoginNewActivity, and other hosts open nothing.
        ActivityStackManager.getInstance().finishAllActivities();
        T t = this.activity;
        if (t instanceof CoffeeCouponsActivity) {
            t.goToActivity(UnLoginNewActivity.class, null);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (T) context;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.partnerStoreId = getArguments().getInt("partner_store_id");
        }
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is created before the presenter and initAdapter, so subclasses can rely on
        // their views existing when initAdapter runs.
        View createView = createView();
        this.presenter = createPresenter();
        initAdapter();
        this.isViewCreated = true;
        if (getUserVisibleHint() && !this.isDataLoaded) {
            loadData2();
        }
        return createView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (z && this.isViewCreated && !this.isDataLoaded) {
            loadData2();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.isViewCreated = false;
        // Resetting both flags lets a recreated view load its data again once it becomes visible.
        this.isDataLoaded = false;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        clearLoading();
    }
}
