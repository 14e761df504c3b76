/*
 * Base for fragments hosted in a BaseActivity and backed by an MVP presenter, with data loaded
 * only when the page is visible. onCreateView calls initView, initPresenter and initData in that
 * order, then loadData if the page is already visible. setUserVisibleHint calls loadData when the
 * page becomes visible after its view exists. Each instance is registered with EventBus from
 * onCreate to onDestroy and passes every MessageEvent to doBusiness. It also supplies the loading
 * dialog, toasts, login-token checks and the logout path used by the MvpView callbacks.
 */
package com.ralredex.ebike.shop.mvp.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.window.EasyWindow;
import com.ralredex.ebike.R;
import com.ralredex.ebike.base.BaseActivity;
import com.ralredex.ebike.dialog.LoadingDialog;
import com.ralredex.ebike.event.MessageEvent;
import com.ralredex.ebike.manager.AppLifeManager;
import com.ralredex.ebike.manager.ClearDataManager;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.ebike.mvp.MvpView;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.utils.ToastManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类
 */

public abstract class ShopBaseFragment<T extends BaseActivity, P extends MvpPresenter> extends Fragment implements MvpView {

    //是否视图被创建完成
    protected boolean bIsViewCreated;
    //是否页面数据被加载
    protected boolean bIsDataLoaded;
    public LoadingDialog loadingDialog;

    /**
     * Set in onAttach; null before then, and getContext returns it.
     */
    public T mActivity;
    public P presenter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The unchecked cast checks only against BaseActivity, the erased bound of T, so a host of
        // another type throws ClassCastException here.
        this.mActivity = (T) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before the presenter exists, and initData runs after it.
        View view = initView();
        this.presenter = initPresenter();
        initData();

        bIsViewCreated = true;
        // If the page is not yet visible, setUserVisibleHint does the first load when it is shown.
        if (getUserVisibleHint() && !bIsDataLoaded) {
            loadData();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    public abstract P initPresenter();

    /**
     * 初始化view方法
     */
    public abstract View initView();

    /**
     * 初始化监听及数据
     */
    public abstract void initData();

    public abstract void loadData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags makes the next view creation load again.
        bIsViewCreated = false;
        bIsDataLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //        当页面被创建完成以及用户可见时加载数据
        if (isVisibleToUser && bIsViewCreated && !bIsDataLoaded) {
            // Covers visibility that arrives after onCreateView; before the view exists,
            // onCreateView handles the load.
            loadData();
        }
    }

    public abstract void getNotifyDestroy();

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept until onDestroy; EventBus rejects a subscriber without a @Subscribe method, which
        // challengeEventBus supplies.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        clearLoading();
    }

    /**
     * Delivered on the main thread; any exception from doBusiness is logged under request_error
     * and does not reach EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void challengeEventBus(MessageEvent messageEvent) {
        try {
            doBusiness(messageEvent);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
    }

    public abstract void doBusiness(MessageEvent messageEvent);

    /**
     * Same steps as tokenInvalid: a toast, clearing all login data, then UnLoginNewActivity only
     * when the host is ProductOrderListActivity.
     */
    public void serviceNotifyTokenInvalid(String msg) {
        showToast(msg);
        ClearDataManager.logoutClearAllData(mActivity);
        if (mActivity instanceof ProductOrderListActivity) {
            ((ProductOrderListActivity) mActivity).goToSignUp(UnLoginNewActivity.class, null);
        }
    }

    @Override
    public void defaultHandle(int code, String msg) {
        if (mActivity != null) {
            mActivity.handleRequestResult(code,msg);
        }
    }

    @Override
    public void tokenInvalid(String msg) {
        showToast(msg);
        ClearDataManager.logoutClearAllData(mActivity);
        if (mActivity instanceof ProductOrderListActivity) {
            ((ProductOrderListActivity) mActivity).goToSignUp(UnLoginNewActivity.class, null);
        }
    }

    @Override
    public void showPb(String msg) {
        // Created once and reused; an empty msg shows the default loading text, and any other gets
        // "..." appended, so "Saving" becomes "Saving...".
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog().createLoadingDialog(mActivity).setCanceledOnTouchOutside(false);
        }
        if (TextUtils.isEmpty(msg)) {
            loadingDialog.setText(getString(R.string.common_text_loading)).show();
        } else {
            loadingDialog.setText(msg + "...").show();
        }
    }

    @Override
    public void hidePb() {
        if (loadingDialog != null) {
            loadingDialog.closeDialog();
        }
    }

    @Override
    public void showToast(String msg) {
        // Toasts are dropped while the app is in the background.
        if (AppLifeManager.getInstance().isBackground()) return;
        ToastManager.getInstance().showTextToast(msg);
    }


    public void showToast2() {
        BaseActivity activity = mActivity;
        if (activity == null) return;
        // Shows the custom receipt view as a floating window for 500 ms; does nothing without a
        // host activity.
        EasyWindow.with(mActivity).setDuration(500).setContentView(R.layout.shop_receive_toast_custom_view).show();
    }


    @Override
    public void clearLoading() {
        // Unlike hidePb, it drops the dialog, so the next showPb builds a new one.
        if (loadingDialog != null) {
            loadingDialog.closeDialog();
            loadingDialog = null;
        }
    }

    public String getLoginToken() {
        return EbikeLoginManager.getInstance().getLoginToken();
    }

    public boolean readySendRequestWithToken() {
        // True only with network and a non-empty login token; neither failure shows a message.
        if (!CommonUtil.isNetworkAvailable(mActivity)) {
            return false;
        }
        if (TextUtils.isEmpty(getLoginToken())) {
            return false;
        }
        return true;
    }

    public void hideInput() {
        // Hides the soft keyboard through the window token of the host's decor view.
        InputMethodManager mInputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public abstract void upData();

}
