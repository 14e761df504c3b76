/*
 * Gives each challenge page fragment a shared lifecycle and the MvpView callbacks. onAttach stores
 * the host as the activity field. onCreate registers with the default EventBus, and onDestroy
 * unregisters it. onCreateView builds the view, then the presenter, then the subclass data. After
 * that it calls lazyLoad if the page is already visible; otherwise setUserVisibleHint calls it
 * later, once the view exists. ItemState events reach subclasses through handleEvent on the main
 * thread. The loading dialog is built lazily and kept across showPb and hidePb calls, and only
 * clearLoading drops it.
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
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import logutil.ErrorLogger;

import app.dialog.LoadingDialog2;

import app.bean.ItemState;

import app.util.ToastHelper;

import app.common.ActivityStackManager;
import app.common.SessionCleaner;
import config2.UserInfoCache;

import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.ebike.mvp.MvpView;

/**
 * Base fragment for the challenge pages.
 *
 * @param <T> host activity type
 * @param <P> presenter type
 */
public abstract class ChallengeBaseFragment<T extends BaseActivity, P extends MvpPresenter> extends Fragment implements MvpView {
    /**
     * Set by an unchecked cast in onAttach. Because T erases to BaseActivity, a context that is
     * not a BaseActivity fails right there, while a mismatch between BaseActivity subtypes shows
     * up only where the field is used as the concrete type.
     */
    public T activity;
    public P presenter;
    /**
     * True from the end of onCreateView until onDestroyView, so setUserVisibleHint cannot start a
     * load before the views and presenter exist.
     */
    public boolean viewCreated;
    /**
     * This class only ever clears this flag. Setting it to true after a load is what stops later
     * visibility changes from calling lazyLoad again.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. EventBus refuses to register an object with no
        // @Subscribe method, and challengeEventBus is what satisfies that rule for every subclass.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initData2 can use views found in createContentView, and lazyLoad
        // calls into the presenter, so both must exist before lazyLoad runs.
        View contentView = createContentView();
        presenter = createPresenter();
        initData2();
        viewCreated = true;
        // The visible hint defaults to true, so a fragment that no pager toggles loads as soon as
        // its view is first created.
        if (getUserVisibleHint() && !dataLoaded) {
            lazyLoad();
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        clearLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags here makes a recreated view load its data again.
        viewCreated = false;
        dataLoaded = false;
    }
    //endregion lifecycle end

    @Nullable
    public abstract P createPresenter();

    public abstract View createContentView();

    public abstract void initData2();

    public abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView. In that case viewCreated is false and the load
        // waits for onCreateView instead.
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            lazyLoad();
        }
    }

    //region BaseView Override start
    @Override
    public Context getContext() {
        // Returns the host stored in onAttach, so this is null before attach.
        return this.activity;
    }

    public String getUserId() {
        return UserInfoCache.getInstance().getUid();
    }

    @Override
    public void showToast(String msg) {
        // Drops the message while the app is in the background instead of queueing it.
        if (ActivityStackManager.getInstance().isBackground()) return;
        ToastHelper.getInstance().showToast(msg);
    }

    @Override
    public void showPb(String tip) {
        // Built once and reused. It is not cancelable, so only hidePb or clearLoading
        // closes it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2().create(this.activity)
                    .setCancelable3(false);
        }
        if (TextUtils.isEmpty(tip)) {
            loadingDialog.setTip(getString(R.string.common_text_loading)).show();
        } else {
            // A non-empty tip gets an ellipsis appended, so "Saving" is shown as "Saving...".
            loadingDialog.setTip(tip + "...").show();
        }
    }

    @Override
    public void hidePb() {
        // Keeps the instance for the next showPb, unlike clearLoading, which drops
        // it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void defaultHandle(int code, String msg) {
        // Errors are passed up to the host activity, and are ignored when the fragment is not
        // attached.
        if (this.activity != null) {
            this.activity.handleRequestResult(code, msg);
        }
    }

    @Override
    public void tokenInvalid(String msg) {
        showToast(msg);
        // The session is cleared whatever the host is, but the login screen is opened only when
        // the host is a ChallengeRewardActivity.
        SessionCleaner.clearSession(this.activity);
        if (this.activity instanceof ChallengeRewardActivity) {
            ((ChallengeRewardActivity) this.activity)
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


    /**
     * Declared final so subclasses react through handleEvent. Any exception is logged here with
     * its message instead of being passed back to EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void challengeEventBus(ItemState event) {
        try {
            handleEvent(event);
        } catch (Exception exception) {
            ErrorLogger.logError("request_error", exception.getMessage(), exception);
        }
    }
    //endregion BaseView Override end

    /**
     * Handles a challenge event received on the main thread.
     *
     * @param event the received event
     */
    public abstract void handleEvent(ItemState event);

}
