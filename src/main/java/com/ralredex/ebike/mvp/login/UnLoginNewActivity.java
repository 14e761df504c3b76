/*
 * A sign-in screen that offers Facebook, Google, mobile and passkey login, then sends the user on
 * to HostActivity. Facebook and Google tokens go through the presenter, while passkeys run through
 * PassKeyVM LiveData and PassKeyManageHelp, and every path can end in onLoginSuccess.
 * onLoginSuccess saves the token and then either opens the account verification screen or asks the
 * presenter for the deposit. A deposit result opens HostActivity and finishes this screen, while a
 * reported failure schedules a retry five seconds later through the main-thread handler. Behind
 * this, four background images cross-fade in an endless chain of cached AnimatorSets, which the
 * destroyed flag stops and onDestroy cancels.
 */
package com.ralredex.ebike.mvp.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.databinding.ActivityUnLoginNewBinding;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.FidoCallback;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainHelper;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostNetHelp;
import com.ralredex.ebike.mvvm.ui.host.ui.main.PassKeyManageHelp;
import com.ralredex.ebike.mvvm.ui.host.ui.main.PassKeyVM;
import com.ralredex.ebike.mvvm.ui.logoff.LoginVerifyOneActivity;
import com.ralredex.ebike.mvvm.ui.logoff.LogoffCaptchaHelper;
import com.ralredex.ebike.mvvm.ui.sms.BindPhoneGetSmsActivity;
import com.ralredex.ebike.mvvm.ui.sms.OtherLoginWaysActivity;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import analytics.AnalyticsManager;

import app.bean.EventPoster;

import app.callback2.ProgressListener;
import app.callback2.StatusListener;

import app.clicks.ThrottledClickListener;

import app.common.ShareEventHelper;
import app.common.UserSession;

import app.config.AppConfigStore;

import app.dialog.PasskeyNotSupportDialog;

import app.login.FacebookLogin;

import auth.login.LoginManager2;

import login.LoginPresenter;
import login.LoginView;

import app.ridestate.RideState;

import app.common.SessionCleaner;

import app.state2.StateHolder;

import app.util.AppEvents;

import app.util5.AppHelper;
import app.util5.Logger;
import app.util5.StatusBarHelper;

/**
 * 未登录
 */
public class UnLoginNewActivity extends MvpVbActivity<LoginPresenter, ActivityUnLoginNewBinding> implements LoginView {


    /**
     * Holds the last token from a Facebook or Google sign-in, so that the bind-phone screens
     * opened by onTokenExpired and showRegisterPrompt get the same token the login request used.
     */
    private String accessToken;

    /**
     * Created only in setupPassKey, so both stay null on systems where the passkey row is hidden.
     */
    private PassKeyManageHelp passKeyManageHelp;
    private PassKeyVM passKeyVM;

    /**
     * Lazily built and cached sets for the background cross-fade. firstSet runs once, and the
     * others form a loop of two, three, four, one, two; onDestroy cancels every one of them.
     */
    private AnimatorSet oneSet;
    private AnimatorSet firstSet;
    private AnimatorSet twoSet;
    private AnimatorSet threeSet;
    private AnimatorSet fourSet;
    /**
     * A main-thread handler whose only message, what 2, asks for the deposit again with the token
     * held in UserSession. onDepositFailed schedules it and showDeposit removes it; onDestroy sets
     * the handler to null so no retry can be scheduled afterwards.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                // The retry is dropped once the presenter is no longer attached to this view.
                if (presenter == null || !presenter.isViewAttached()) {
                    return;
                }
                presenter.fetchDeposit(UserSession.getInstance().getToken());
            }
        }
    };

    /**
     * Set in onDestroy and checked before each set starts and inside every chaining listener, so
     * the loop cannot restart itself after the screen is gone.
     */
    private boolean destroyed = false;

    @Override
    @Nullable
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public ActivityUnLoginNewBinding createViewBinding(LayoutInflater inflater) {
        return ActivityUnLoginNewBinding.inflate(inflater);
    }

    @Override
    public void onPageReady() {
        AppEvents.signInScreen(this);
        // setupLoginCallback registers the Facebook callback, which creates its callback manager.
        setupLoginCallback();
        // Clears the stored session on every entry to this screen; the ride state and StateHolder
        // are reset at the end of this method as well.
        SessionCleaner.clearSession(this);
        ShareEventHelper.Companion.register(this, true);
        setupAgreementText();
        LoginManager2.getInstance().initGoogleLogin(this);
        LoginManager2.getInstance().logoutFirebase();
        // Shows or hides the passkey row by system version and, where it is shown, creates the
        // passkey view model and helper.
        setupPassKeySection();
        RideState.getInstance().reset();
        StateHolder.getInstance().reset();
    }

    @Override
    public void onNoOp() {
        // Back press does not return to the previous screen: it opens HostActivity and finishes
        // this activity, just like the title bar's left button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                hideSoftInput();
                LogoffCaptchaHelper.startTargetActivity(getMActivity(), HostActivity.class, null);
                finish();
            }
        });
    }

    @Override
    public void initOptionalView() {
        StatusBarHelper.Companion.applyStatusAndNavStyleWithInsets(getMActivity(), binding.llTitleUnlogin, binding.llBlur, true);
    }

    public static void start(Context mContext) {
        // A null context is ignored instead of throwing.
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, UnLoginNewActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void initData() {
        // Each login button logs its sign-in step (1 Facebook, 2 Google, 3 mobile) and a
        // CLICK_LOGIN event carrying its method before it starts its flow.
        binding.btnFacebookLogin.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                AppEvents.signInScreenStep2(getMActivity(), 1);
                trackLoginClick("FACEBOOK");
                // The result comes back through the StatusListener registered in
                // setupLoginCallback, whose onMessage hands the token to the presenter.
                FacebookLogin.getInstance().login(getMActivity());
            }
        });

        binding.btnLogin.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                AppEvents.signInScreenStep2(getMActivity(), 3);
                trackLoginClick("MOBILE");
                // The mobile button only opens OtherLoginWaysActivity; the login itself happens on
                // that screen.
                LogoffCaptchaHelper.startTargetActivity(getMActivity(), OtherLoginWaysActivity.class, null);
            }
        });

        binding.titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                LogoffCaptchaHelper.startTargetActivity(getMActivity(), HostActivity.class, null);
                finish();
            }
        });

        // The background loop starts from the first pre-draw pass, once ivBg has been laid out.
        // The listener removes itself so the loop starts only once, and returning true lets that
        // frame draw.
        binding.ivBg.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        binding.ivBg.getViewTreeObserver().removeOnPreDrawListener(this);
                        startFirstAnim();
                        return true;
                    }
                });
        binding.btnGoogleLogin.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                AppEvents.signInScreenStep2(getMActivity(), 2);
                trackLoginClick("GOOGLE");
                Logger.logTagged("request_google", "点击Google 登陆 -------------------- ");
                // The Google result comes back through onActivityResult under request code 2000
                // and is processed in handleGoogleResult.
                LoginManager2.getInstance().login(getMActivity());
            }
        });

        binding.ivPasskeyLogin.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // Starts the passkey flow. The server's request comes back as passKeyVM's auth
                // JSON, which the observer in setupPassKey passes to PassKeyManageHelp.
                HostNetHelp.Companion.requestPassKeyInfo(getMActivity(), passKeyVM);
            }
        });
        binding.ivPasskeyLogin.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the click listener above still
                // fires after the pressed-state change.
                handlePasskeyTouch(event);
                return false;
            }
        });


    }

    @Override
    public void initView() {

    }

    @Override
    public void setFreeRideCount(int freeRideCount) {
        // The presenter's int is applied unchanged as a View visibility value (VISIBLE, INVISIBLE
        // or GONE) to the mobile login button. The next two setters do the same for the Facebook
        // and Google buttons.
        binding.btnLogin.setVisibility(freeRideCount);
    }

    @Override
    public void setTicketCount(int ticketCount) {
        binding.btnFacebookLogin.setVisibility(ticketCount);
    }

    @Override
    public void setCouponCount(int couponCount) {
        binding.btnGoogleLogin.setVisibility(couponCount);
    }

    @Override
    public void setBalance(int balance) {

    }

    @Override
    public void onTokenExpired() {
        Bundle bundle = new Bundle();
        bundle.putString("access_token", this.accessToken);
        // Facebook's 3022: the phone is bound with the access token (type 0, fb/login/mobile).
        bundle.putInt("login_type", 0);
        LogoffCaptchaHelper.startTargetActivity(getMActivity(), BindPhoneGetSmsActivity.class, bundle);
    }

    @Override
    public void showRegisterPrompt() {
        Bundle bundle = new Bundle();
        bundle.putString("access_token", this.accessToken);
        // Google's 3034: the phone is bound with the ID token (type 4, google/login/mobile).
        bundle.putInt("login_type", 4);
        LogoffCaptchaHelper.startTargetActivity(getMActivity(), BindPhoneGetSmsActivity.class, bundle);
    }

    @Override
    public void onLoginSuccess(UserToken userToken) {
        // Reached from the presenter and from the passkey user-token observer, so every login path
        // that gets here saves its token first.
        hideSoftInput();
        UserSession.getInstance().saveToken(userToken);
        // When the helper reports a changed account, the verification screen gets the nickname and
        // last-active time. This method then returns without fetching the deposit, so this
        // activity stays open underneath.
        if (LogoffCaptchaHelper.isAccountChanged(userToken)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_nick_name", LogoffCaptchaHelper.getNickname(userToken));
            bundle.putLong("last_login_time_stamp", LogoffCaptchaHelper.getLastActive(userToken));
            LogoffCaptchaHelper.startTargetActivity(getMActivity(), LoginVerifyOneActivity.class, bundle);
            return;
        }
        // 登录成功后去获取押金列表
        presenter.fetchDeposit(userToken.getToken());
    }

    @Override
    public void showDeposit(ResultDataVo<UserInfoDeposit> depositResult) {
        // Any deposit result, whatever it contains, cancels a pending retry and leaves the screen.
        // The new-user flag derived from it is posted before HostActivity opens, and then this
        // activity finishes.
        if (handler != null) {
            handler.removeMessages(2);
        }
        boolean isNewUser = HostMainHelper.isNewUserDeposit(depositResult);
        EventPoster.postSilentState(isNewUser);
        LogoffCaptchaHelper.startTargetActivity(getMActivity(), HostActivity.class, null);
        EventPoster.postAdClicked();
        finish();
    }

    @Override
    public void onDepositFailed() {
        // Schedules one retry 5000 ms later and removes any pending one first, so failures never
        // stack. If the retried request fails and this is called again, the cycle repeats, giving
        // one attempt every five seconds until a result arrives or the view detaches.
        if (presenter != null && presenter.isViewAttached()) {
            if (handler != null) {
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 5000);
            }
        }
    }

    private void setupLoginCallback() {
        // Every callback is ignored once the presenter is detached, so a late Facebook result does
        // not touch a finished screen.
        FacebookLogin.getInstance().register(new StatusListener() {
            @Override
            public void onStart() {
                if (presenter == null || !presenter.isViewAttached()) {
                    return;
                }
                showToast2(getString(R.string.common_btn_cancel));
            }

            @Override
            public void onError(String msg) {
                if (presenter == null || !presenter.isViewAttached()) {
                    return;
                }
                showToast2(msg);
            }

            @Override
            public void onMessage(String token) {
                if (presenter == null || !presenter.isViewAttached()) {
                    return;
                }
                // The token is stored before the request so that onTokenExpired can forward it to
                // the bind-phone screen.
                accessToken = token;
                presenter.loginByAccessToken(accessToken);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every activity result goes to the Facebook SDK first, before super and before the Google
        // check, so both sign-in SDKs see results through this one override.
        FacebookLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // 接收谷歌传回来的参数
        if (requestCode == 2000) {
            Logger.logTagged("request_google", "onActivityResult() 接收数据  -------------------- ");
            // A cancelled Google activity or a missing Intent is only logged. No progress dialog
            // has been shown yet at that point, so nothing needs hiding.
            if (resultCode == RESULT_OK && data != null) {
                handleGoogleResult(data);
            } else {
                Logger.logTagged("request_google", "onActivityResult() 取消请求数据  -------------------- ");
            }
        }
    }

    /**
     * 处理google登录返回结果
     */
    private void handleGoogleResult(Intent data) {
        // The empty-titled dialog is hidden here only by onProgress, which is logged as the
        // failure path. onStatus stores the Google ID token in accessToken and passes it to the
        // presenter.
        showDialog("");
        LoginManager2.getInstance().onActivityResult(getMActivity(), data, new ProgressListener() {
            @Override
            public void onProgress(String mode, int progress) {
                Logger.logTagged("request_google", "googleLoginFail()   -------------------- " + Thread.currentThread().getName());
                hideProgress();
            }

            @Override
            public void onStatus(String idToken) {
                Logger.logTagged("request_google", "googleLoginSuccess()   -------------------- " + Thread.currentThread().getName());
                // google sdk 获取 自身的token，对用于 对象的accessToken
                accessToken = idToken;
                presenter.loginByIdToken(accessToken);
            }
        });
    }

    @Override
    public void onDestroy() {
        // After super, destroyed is set before the sets are cancelled, so no chaining listener can
        // start another set. The Facebook callback, the Google helper, pending handler messages
        // and the not-supported dialog are released as well.
        super.onDestroy();
        destroyed = true;
        if (firstSet != null) {
            firstSet.cancel();
        }
        if (oneSet != null) {
            oneSet.cancel();
        }
        if (twoSet != null) {
            twoSet.cancel();
        }
        if (threeSet != null) {
            threeSet.cancel();
        }
        if (fourSet != null) {
            fourSet.cancel();
        }
        FacebookLogin.getInstance().unregister();
        LoginManager2.getInstance().onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (passNotSupportDialog != null) {
            passNotSupportDialog.dismiss();
        }
    }

    private void startFirstAnim() {
        // clearAnimation only stops view animations on ivBg; it does not affect AnimatorSets. The
        // set below is started only while the screen is alive.
        binding.ivBg.clearAnimation();
        if (!destroyed) {
            getFirstSet().start();
        }
    }

    private AnimatorSet getFirstSet() {
        if (firstSet != null) {
            return firstSet;
        }
        firstSet = new AnimatorSet();
        // The first pass has no fade-in: ivBg goes from alpha 1 to 0 over 1500 ms after a 1500 ms
        // delay.
        Animator animator2 = fadeOut(binding.ivBg, 1500, 1500);
        firstSet.play(animator2);

        // When this fade-out starts, ivBg2 begins fading in, so the two images cross-fade.
        // firstSet never runs again, and the loop continues through two, three, four and one.
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (destroyed) return;
                Logger.logTagged("requset_anim", " 1.playAnimatorFirst()-----------------------outStart()");
                startTwoAnim();
            }
        });
        return firstSet;
    }

    private void startOneAnim() {
        binding.ivBg.clearAnimation();
        if (!destroyed) {
            getOneSet().start();

        }
    }

    /**
     * Built the same way as the two, three and four sets: an 800 ms fade-in with no delay, then a
     * 1500 ms fade-out after a 1500 ms delay, played in sequence. The next image starts when the
     * fade-out starts.
     */
    private AnimatorSet getOneSet() {
        // The set is built once and reused on every turn of the loop, so its listener is attached
        // only once.
        if (oneSet != null) {
            return oneSet;
        }
        ObjectAnimator anim1 = fadeIn(binding.ivBg, 800, 0);
        Animator anim2 = fadeOut(binding.ivBg, 1500, 1500);
        oneSet = new AnimatorSet();
        oneSet.play(anim1).before(anim2);

        anim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                super.onAnimationStart(animation);
                if (destroyed) return;
                Logger.logTagged("requset_anim", " 5.playAnimOne()-----------------------outStart()");
                startTwoAnim();
            }
        });
        return oneSet;
    }

    private void startTwoAnim() {
        binding.ivBg2.clearAnimation();
        if (!destroyed) {
            getTwoSet().start();

        }
    }

    private AnimatorSet getTwoSet() {
        if (twoSet != null) {
            return twoSet;
        }
        ObjectAnimator anim1 = fadeIn(binding.ivBg2, 800, 0);
        Animator anim2 = fadeOut(binding.ivBg2, 1500, 1500);
        twoSet = new AnimatorSet();
        twoSet.play(anim1).before(anim2);
        anim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                super.onAnimationStart(animation);
                if (destroyed) return;
                Logger.logTagged("requset_anim", " 2.playAnimTwo()-----------------------outStart()");
                startThreeAnim();
            }
        });
        return twoSet;
    }

    private void startThreeAnim() {
        binding.ivBg3.clearAnimation();
        if (!destroyed) {
            getThreeSet().start();
        }
    }

    private AnimatorSet getThreeSet() {
        if (threeSet != null) {
            return threeSet;
        }
        ObjectAnimator anim1 = fadeIn(binding.ivBg3, 800, 0);
        Animator anim2 = fadeOut(binding.ivBg3, 1500, 1500);
        threeSet = new AnimatorSet();
        threeSet.play(anim1).before(anim2);
        anim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                super.onAnimationStart(animation);
                if (destroyed) {
                    return;
                }
                Logger.logTagged("requset_anim", " 3.playAnimThree()-----------------------outStart()");
                startFourAnim();
            }
        });
        return threeSet;
    }

    private void startFourAnim() {
        binding.ivBg4.clearAnimation();
        if (!destroyed) {
            getFourSet().start();

        }
    }

    private AnimatorSet getFourSet() {
        if (fourSet != null) {
            return fourSet;
        }
        ObjectAnimator anim1 = fadeIn(binding.ivBg4, 800, 0);
        Animator anim2 = fadeOut(binding.ivBg4, 1500, 1500);
        fourSet = new AnimatorSet();
        fourSet.play(anim1).before(anim2);

        anim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                super.onAnimationStart(animation);
                if (destroyed) return;
                Logger.logTagged("requset_anim", " 4.playAnimFour()-----------------------outStart()");
                // The fourth image hands back to ivBg through oneSet rather than firstSet, which
                // closes the loop of one, two, three, four, one.
                startOneAnim();
            }
        });
        return fourSet;
    }


    /**
     * Animates the view's alpha from 0 to 1 over the given duration after the given delay; fadeOut
     * below goes from 1 to 0.
     */
    private ObjectAnimator fadeIn(ImageView v, int duration, int startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", 0, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setRepeatMode(ObjectAnimator.REVERSE);

        return animator;

    }

    private ObjectAnimator fadeOut(ImageView v, int duration, int startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", 1f, 0);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;

    }

    /**
     * Created once by showPasskeyNotSupport and reused; dismissed in onDestroy.
     */
    private PasskeyNotSupportDialog passNotSupportDialog;

    private void setupPassKeySection() {
        // Passkey login is offered only from Android 9 on. Below that, the row is GONE and
        // setupPassKey is skipped, so the passkey listeners cannot be reached.
        if (AppHelper.isAndroid9OrLater()) {
            binding.llPasskeyLogin.setVisibility(View.VISIBLE);
            setupPassKey();
        } else {
            binding.llPasskeyLogin.setVisibility(View.GONE);
        }
        presenter.resetIfAttached();
    }

    private void setupAgreementText() {
        String contentStr = getString(R.string.common_text_clicksignuplogin);
        String tos = getString(R.string.common_text_tos);
        String and = getString(R.string.common_text_and);
        String privacy = getString(R.string.common_text_privano);
        String over16 = getString(R.string.common_text_above16old);
        // The agreement sentence is five strings joined by single spaces, and both spans are
        // placed by searching this joined text.
        String totalStr = contentStr + " " + tos + " " + and + " " + privacy + " " + over16;

        SpannableStringBuilder builder = new SpannableStringBuilder(totalStr);
        //tos
        ClickableSpan tosSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // tos
                AnalyticsManager.getInstance().logEvent(getMActivity(), "CLICK_LOGIN_USERAGREE_BTN", null);
                openProtocolPage(AppConfigStore.getInstance().getProtocolUrl());

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(UnLoginNewActivity.this, R.color.col_fcfcfc));
                ds.setUnderlineText(true); // Set to true to underline the text
            }

        };

        //privacy
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // privacy
                AnalyticsManager.getInstance().logEvent(getMActivity(), "CLICK_LOGIN_PRIVACYPOLICY_BTN", null);
                openProtocolPage(AppConfigStore.getInstance().getPrivacyUrl());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(UnLoginNewActivity.this, R.color.col_fcfcfc));
                ds.setUnderlineText(true); // Set to true to underline the text
            }
        };

        // Each span covers the first occurrence of its string. For example, if the lead text is 20
        // characters and the terms text is 5, then tosStart is 21 (after the joining space) and
        // tosEnd is 26.
        int tosStart = totalStr.indexOf(getString(R.string.common_text_tos));
        int tosEnd = tosStart + tos.length();
        int privacyStart = totalStr.indexOf(getString(R.string.common_text_privano));
        int privacyEnd = privacyStart + privacy.length();
        builder.setSpan(tosSpan, tosStart, tosEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tap highlight when a link is pressed.
        // LinkMovementMethod is what lets the ClickableSpans respond to taps.
        binding.tvAgreement.setHighlightColor(Color.TRANSPARENT);
        binding.tvAgreement.setText(builder);
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    // passkey
    private void setupPassKey() {
        passKeyVM = new ViewModelProvider(this).get(PassKeyVM.class);
        // These observers tie the view model's LiveData to this activity's lifecycle. They cover
        // showing and hiding progress, error responses and messages, the auth JSON that
        // PassKeyManageHelp turns into a credential request, and the resulting UserToken, which
        // joins the common onLoginSuccess path.
        passKeyVM.getShowPb().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                showLoading(message);
            }
        });
        passKeyVM.getHidePb().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                dismissLoading();
            }
        });

        passKeyVM.getErrorResponse().observe(this, new Observer<ResultVo>() {
            @Override
            public void onChanged(ResultVo it) {
                handleResponse(it);
            }
        });

        passKeyVM.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                showToast(message);
            }
        });
        passKeyVM.getAuthJson().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String json) {
                if (passKeyManageHelp != null) {
                    passKeyManageHelp.getSavedCredentials(json);
                }
            }
        });

        passKeyVM.getUserToken().observe(this, new Observer<UserToken>() {
            @Override
            public void onChanged(UserToken userToken) {
                onLoginSuccess(userToken);

            }
        });
        // The helper reports back through FidoCallback. Registration responses are ignored on this
        // screen, an authentication response goes on through HostNetHelp with passKeyVM, and only
        // error codes 2003 and 2001 give the user feedback.
        passKeyManageHelp = new PassKeyManageHelp(this, new FidoCallback() {
            @Override
            public void onRegistrationResponse(@NonNull String it) {
            }

            @Override
            public void onAuthenticationResponse(@NonNull String it) {
                HostNetHelp.Companion.sendPassKeyAuthentication(getMActivity(), passKeyVM, it);
            }

            @Override
            public void onError(int errorCode) {
                // Any other error code is dropped silently.
                switch (errorCode) {
                    case 2003:
                        showToast(getString(R.string.common_text_passkeyerror));
                        break;

                    case 2001:
                        showPasskeyNotSupport();
                        break;

                }
            }
        });


    }

    private void handleResponse(ResultVo it) {
        // Responses that arrive while isAppReady is false are ignored. Code 3 shows its message
        // directly, and every other code goes to handleRequestResult.
        if (!isAppReady()) return;
        if (it.getCode() == 3) {
            showMessage(it.getMsg());
        } else {
            handleRequestResult(it.getCode(), it.getMsg());
        }
    }


    private void handlePasskeyTouch(MotionEvent event) {
        // Only DOWN and UP switch the icon and tip colour between the pressed and normal looks.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            binding.ivPasskeyLogin.setImageResource(R.drawable.login_passkey_click_icon);
            binding.tvPasskeyTip.setTextColor(ContextCompat.getColor(this, R.color.col_20D169));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            binding.ivPasskeyLogin.setImageResource(R.drawable.login_passkey_icon);
            binding.tvPasskeyTip.setTextColor(ContextCompat.getColor(this, R.color.col_white));
        }
    }

    private void trackLoginClick(String loginSource) {
        Bundle payload = new Bundle();
        payload.putString("method", loginSource);
        AnalyticsManager.getInstance().logEvent(getMActivity(), "CLICK_LOGIN", payload);
    }

    private void showPasskeyNotSupport() {
        // The dialog is built non-cancelable on first use and reused afterwards, so repeated 2001
        // errors show the same instance.
        if (passNotSupportDialog == null) {
            passNotSupportDialog = new PasskeyNotSupportDialog().show(this, null).setCancelable(false);
        }
        passNotSupportDialog.showDialog();
    }
}
