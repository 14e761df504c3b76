/*
 * Collects a phone number and calling code, gets a reCAPTCHA token, and asks the presenter to send
 * an SMS code. When the presenter reports success, it opens SmsLoginActivity with the number and
 * area. The area exists only as "+NN" text in tvSelectDomain: it is restored from AreaCodeCache on
 * every resume and updated when the country picker returns with request code 111. The typed number
 * is parked in StaticCanstant.PHONE_NUM on pause and put back on resume. If the presenter calls
 * actionYDVerify, a CaptchaYDManager check runs and its token goes in the last getSmsCode2
 * argument instead.
 */
package com.ralredex.ebike.mvp.smslogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.activity.domainfalg.DomainFlagActivity;
import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.databinding.ActivityGetSmsBinding;
import com.ralredex.ebike.global.StaticCanstant;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvvm.ui.logoff.LoginUtil;
import com.ralredex.ebike.utils.PhoneUtil;
import com.ralredex.ebike.utils.StatusBarUtil;
import com.ralredex.ebike.utils.cache.AreaCodeCache;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager;

import org.jetbrains.annotations.NotNull;

public class GetSmsActivity extends MvpVbActivity<SmsLoginPresenterImpl, ActivityGetSmsBinding> implements SmsLoginView {

    /**
     * Created in loadData and destroyed and nulled in onDestroy, so actionYDVerify does nothing
     * outside that window.
     */
    public CaptchaYDManager captchaManager;

    @Override
    @Nullable
    public SmsLoginPresenterImpl initPresenter() {
        return new SmsLoginPresenterImpl(this);
    }

    @Override
    public ActivityGetSmsBinding initViewBinding(@NotNull LayoutInflater layoutInflater) {
        return ActivityGetSmsBinding.inflate(layoutInflater);
    }

    /**
     * Logs the SUCCESS event, then reads whatever the two fields hold now; e.g. "+65" and
     * "91234567" reach SmsLoginActivity as sms_login_area "65" and sms_login_num "91234567".
     */
    @Override
    public void getSmsCodeSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("value", "SUCCESS");
        DataAnalysisServiceManager.getInstance().logEvent(mActivity, "RSLT_ENTER_MOBILE_NEXT_BTN", bundle);

        String mobileNum = vBinding.etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNum)) {
            return;
        }
        String areaStr = vBinding.tvSelectDomain.getText().toString().trim();
        if (TextUtils.isEmpty(areaStr)) {
            return;
        }
        // Only the plus sign is removed, so "+86" becomes "86".
        String areaCode = areaStr.replace("+", "");

        Bundle bundle2 = new Bundle();
        bundle2.putString("sms_login_num",mobileNum);
        bundle2.putString("sms_login_area",areaCode);
        LoginUtil.goToActivity(mActivity, SmsLoginActivity.class,bundle2);
    }

    /**
     * Only logs the FAIL event; the button state is left to the other view callbacks.
     */
    @Override
    public void getSmsCodeFail() {
        Bundle bundle = new Bundle();
        bundle.putString("value", "FAIL");
        DataAnalysisServiceManager.getInstance().logEvent(mActivity, "RSLT_ENTER_MOBILE_NEXT_BTN", bundle);
    }

    /**
     * This screen never starts a login or a user-info load, so these SmsLoginView callbacks are
     * left empty.
     */
    @Override
    public void smsLoginSuccess(UserToken token) {

    }

    @Override
    public void smsLoginFail() {

    }

    @Override
    public void initUserInfoSuccess(ResultDataVo<UserInfoDeposit> json) {

    }

    @Override
    public void initUserInfoFail() {

    }

    @Override
    public void initImmersion() {
        StatusBarUtil.initImmersionBar(mActivity);
    }

    @Override
    public void initListener() {
        // Hides the keyboard before finishing so it does not stay open over the previous screen.
        vBinding.title.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataAnalysisServiceManager.getInstance().logEvent(mActivity, "CLICK_ENTER_MOBILE_BACK_BTN", null);
                hideInput();
                finish();
            }
        });

        vBinding.llFlagDomain.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                openDomainFlagPage();
            }
        });
        vBinding.btnLogin.setOnClickListener(new AbstractCustomClickListener2(2000L) {
            @Override
            public void onSingleClickListener() {
                submitSmsRequest();
            }
        });

        vBinding.etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            // Runs on every edit, so the button always matches the current area's length rule, and
            // the clear icon shows only while there is text.
            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginButton(editable.toString());
                if (TextUtils.isEmpty(editable.toString())) {
                    vBinding.ivDelete.setVisibility(View.GONE);
                } else {
                    vBinding.ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        // Setting empty text fires afterTextChanged, which hides this icon and disables the button
        // for every area rule.
        vBinding.ivDelete.setOnClickListener((v) -> {
            vBinding.etPhoneNumber.setText("");
        });
    }

    @Override
    public void loadData() {
        captchaManager = new CaptchaYDManager();
        showSoftInputFromWindow(vBinding.etPhoneNumber);
    }

    @Override
    public void initView() {

    }

    /**
     * Order matters. The area text must be set before updatePhoneHint reads it. restorePhoneNumber
     * comes last so that its setText runs updateLoginButton against the restored area.
     */
    @Override
    public void onResume() {
        super.onResume();
        RecaptchaTasksClientManager.getInstance().initializeRecaptchaClient(mActivity);
        initAreaCode();
        updatePhoneHint();
        restorePhoneNumber();
    }

    @Override
    public void onPause() {
        // Saves the trimmed number for restorePhoneNumber. On the picker path, openDomainFlagPage
        // has already emptied the field, so an empty value is saved.
        super.onPause();
        if (vBinding != null) {
            StaticCanstant.PHONE_NUM = vBinding.etPhoneNumber.getText().toString().trim();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker opened by openDomainFlagPage. The int "country" extra is shown
        // with a plus, so 65 becomes "+65". It is cached so that initAreaCode in the next onResume
        // shows it again.
        if (requestCode == 111
                && resultCode == RESULT_OK) {
            if (data != null) {
                //通过intent.getextra()取到数据
                int result = data.getIntExtra("country", 0);
                vBinding.tvSelectDomain.setText("+" + result);
                //保存最新的地区信息
                AreaCodeCache.getInstance().putAreaCode(mActivity, result);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before super.onDestroy. Afterwards the singleton's callback
        // is cleared so a late reCAPTCHA result reaches nothing, and the captcha manager is
        // released.
        if (presenter != null) {
            presenter.destroySmsLogin();
        }
        super.onDestroy();
        RecaptchaTasksClientManager.getInstance().clear();
        if (captchaManager != null) {
            captchaManager.onDestroy();
            captchaManager = null;
        }
    }

    /**
     * 提交短信请求
     */
    private void submitSmsRequest() {
        String mobileNum = vBinding.etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNum)) {
            return;
        }
        String areaStr = vBinding.tvSelectDomain.getText().toString().trim();
        if (TextUtils.isEmpty(areaStr)) {
            return;
        }
        String areaCode = areaStr.replace("+", "");

        // The manager turns this name into a custom RecaptchaAction.
        String actionId = RecaptchaTasksClientManager.otp;
        // The progress bar is hidden in either callback, but only while the presenter is still
        // attached.
        showPb("");
        RecaptchaTasksClientManager.getInstance().executeTaskAction(mActivity, actionId, new RecaptchaTaskCallback() {
            @Override
            public void onSuccess(String token) {
                if (presenter != null && presenter.isAttach()) {
                    hidePb();
                    // Arguments are the bare area digits, the number, type 1, the reCAPTCHA token
                    // and an empty captcha token.
                    presenter.getSmsCode2(areaCode, mobileNum, 1, token, "");
                }
            }

            @Override
            public void onFailure(@NonNull Exception e) {
                // Failure also covers a client not fetched yet, which the manager reports at once;
                // the code is still requested, with an empty token.
                if (presenter != null && presenter.isAttach()) {
                    hidePb();
                    presenter.getSmsCode2(areaCode, mobileNum, 1, "", "");
                }
            }
        });
    }

    /**
     * 发起验证码校验
     */
    @Override
    public void actionYDVerify() {
        // Success re-sends the request with the captcha token. Failure or closing the captcha
        // re-enables the login button so the user can try again.
        if (null != captchaManager) {
            captchaManager.goVerifyWithCaptcha(mActivity, new YDVerifyCallback() {
                @Override
                public void verifySuccess(String token) {
                    sendSmsCodeWithToken(token);
                }

                @Override
                public void verifyFail(String msg) {
                    btnEnable(true);
                }

                @Override
                public void verifyClose() {
                    btnEnable(true);
                }
            });
        }
    }

    /**
     * 发送短信验证码
     *
     * @param token 回调获取对象
     */
    private void sendSmsCodeWithToken(String token) {
        // Here the reCAPTCHA slot is empty and the captcha token takes the last argument. Empty
        // fields drop the request silently.
        if (presenter != null && presenter.isAttach()) {
            String mobileNum = vBinding.etPhoneNumber.getText().toString().trim();
            if (TextUtils.isEmpty(mobileNum)) {
                return;
            }
            String areaStr = vBinding.tvSelectDomain.getText().toString().trim();
            if (TextUtils.isEmpty(areaStr)) {
                return;
            }
            String areaCode = areaStr.replace("+", "");
            presenter.getSmsCode2(areaCode, mobileNum, 1, "", token);
        }
    }

    @Override
    public void clearCodes() {

    }

    @Override
    public void btnEnable(boolean enable) {
        // Once the presenter is no longer attached, calls here leave the button unchanged.
        if (presenter != null && presenter.isAttach()) {
            vBinding.btnLogin.setEnabled(enable);
        }
    }

    /**
     * The rule depends on the exact area text. "+86" needs exactly 11 characters, "+65" exactly 8,
     * and any other area just non-empty text. The length counts the untrimmed text, so "+65" with
     * "9123456" disables the button and one more digit enables it.
     */
    private void updateLoginButton(String phone) {
        String areaCode = vBinding.tvSelectDomain.getText().toString().trim();
        if ("+86".equalsIgnoreCase(areaCode)) {
            if (phone.length() != 11) {
                btnEnable(false);
            } else {
                btnEnable(true);
            }
        } else if ("+65".equalsIgnoreCase(areaCode)) {
            if (phone.length() != 8) {
                btnEnable(false);
            } else {
                btnEnable(true);
            }
        } else {
            if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(phone)) {
                btnEnable(false);
            } else {
                btnEnable(true);
            }
        }
    }

    /**
     * 初始化地区数据
     */
    private void initAreaCode() {
        // The cached area wins, otherwise the default is used; both are stored without the plus,
        // which is added here.
        String areaCode = AreaCodeCache.getInstance().getAreaCode(mActivity);
        if (TextUtils.isEmpty(areaCode)) {
            String defaultAreaCode = AreaCodeCache.getInstance().getDefaultAreaCode();
            vBinding.tvSelectDomain.setText("+" + defaultAreaCode);
        } else {
            vBinding.tvSelectDomain.setText("+" + areaCode);
        }
    }

    /**
     * 更新手机号输入提示
     */
    private void updatePhoneHint() {
        // Depends on the area text, so it must run after initAreaCode.
        vBinding.etPhoneNumber.setHint(PhoneUtil.inputPhoneHint(
                vBinding.tvSelectDomain.getText().toString().trim(),
                getString(com.ralredex.ebike.R.string.common_text_mobilenumber),
                getString(com.ralredex.ebike.R.string.common_text_entertendigittip)
        ));
    }

    /**
     * 回显手机号
     */
    private void restorePhoneNumber() {
        // An empty saved value clears the field explicitly; otherwise the cursor is placed after
        // the restored digits.
        if (TextUtils.isEmpty(StaticCanstant.PHONE_NUM)) {
            vBinding.etPhoneNumber.setText("");
        } else {
            vBinding.etPhoneNumber.setText(StaticCanstant.PHONE_NUM);
            vBinding.etPhoneNumber.setSelection(vBinding.etPhoneNumber.length());
        }
    }

    /**
     * 打开手机号国家码选择界面
     */
    private void openDomainFlagPage() {
        // Clears the number typed for the old area before the picker opens, so onPause stores an
        // empty value.
        vBinding.etPhoneNumber.setText("");
        goToActivityForResult(DomainFlagActivity.class, null, 111);
    }
}
