/*
 * Collects a phone number and country code, checks the number's length, and asks the presenter to
 * send an SMS code, carrying the access token, email, email code and login type received from the
 * previous screen. The send button runs sendOtp, which first requests an OTP from SmsCodeManager
 * and then calls presenter.sendCode. The captcha paths reach the same call through
 * submitWithToken, after CaptchaVerifier succeeds, or through submitWithTicket, from the result of
 * request 222. goToBindPhoneLogin forwards the number and the received extras to
 * BindPhoneLoginActivity. onPause caches the number in CacheStore and onResume restores it along
 * with the country code and hint, while onDestroy detaches the presenter and releases the helpers.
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

import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.domainfalg.DomainFlagActivity;
import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.bean.data.parms.SmsTTParam;
import com.ralredex.ebike.customview.DebouncedClickListener;
import com.ralredex.ebike.databinding.ActivityBindAccountBinding;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvvm.ui.logoff.LoginNavigator;
import com.ralredex.ebike.mvvm.ui.sms.SmsTypeMapper;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import fd.BindPhonePresenter;
import fd.CaptchaListener;
import fd.CaptchaVerifier;
import fd.SmsCallback;
import fd.SmsCodeManager;
import fd.SmsLoginView;

import fe.HintFormatter;
import fe.SmsServiceHelper;

import ge.CountryCodeManager;

import xb.CacheStore;

public class BindPhoneGetSmsActivity
        extends MvpVbActivity<BindPhonePresenter, ActivityBindAccountBinding> implements SmsLoginView {

    /**
     * Request code for LoginNavigator.openForResult. onActivityResult tests the same value as the
     * literal 222, because its parameter shadows this field.
     */
    public final int requestCode = 222;

    /**
     * Stays -1 when no bundle or no login_type key arrives. It is forwarded unchanged and mapped
     * by SmsTypeMapper.toSmsType on every send.
     */
    public int loginType = -1;

    public String accessToken, smsLoginEmail, smsLoginEmailCode;

    public CaptchaVerifier smsHelper;

    @Nullable
    @Override
    public BindPhonePresenter createPresenter() {
        return new BindPhonePresenter(this);
    }

    @Override
    public ActivityBindAccountBinding inflateBinding(LayoutInflater inflater) {
        return ActivityBindAccountBinding.inflate(inflater);
    }

    @Override
    public void initData() {
        smsHelper = new CaptchaVerifier();
        bindInput(binding.etPhoneNumber);
        readIntentExtras();
    }


    /**
     * 读取上一页面传递的参数
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("action_bundle_data");
        // Without the bundle, the three strings stay null and loginType stays -1. With the bundle,
        // any absent key gives an empty string instead.
        if (bundle == null) {
            return;
        }
        accessToken = bundle.getString("access_token", "");
        smsLoginEmail = bundle.getString("sms_login_email", "");
        smsLoginEmailCode = bundle.getString("sms_login_email_code", "");
        loginType = bundle.getInt("login_type", -1);
    }

    @Override
    public void initPresenterState() {

    }

    @Override
    public void initSmsService() {
        SmsServiceHelper.start(activity);
    }

    @Override
    public void setupClickListeners() {
        binding.title.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
        binding.llFlagDomain.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                openCountryPicker();
            }
        });
        binding.btnLogin.setOnClickListener(new DebouncedClickListener(2000L) {
            @Override
            public void onDebouncedClick() {
                sendOtp();
            }
        });

        binding.etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // The text is checked untrimmed, so spaces count toward the required length. The
                // delete icon shows whenever the field holds any character.
                checkPhoneLength(string);
                if (TextUtils.isEmpty(string)) {
                    binding.ivDelete.setVisibility(View.GONE);
                } else {
                    binding.ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etPhoneNumber.setText("");
            }
        });
    }

    @Override
    public void onVerifyFailed() {

    }

    @Override
    public void onSmsCleared() {

    }

    @Override
    public void onUserInfoLoaded(ResultDataVo<UserInfoDeposit> response) {

    }

    @Override
    public void onSmsCountdownEnd() {

    }

    @Override
    public void startCaptchaVerify() {
        // Opens the captcha screen with request 222. Its result comes back through
        // onActivityResult, which sends with the ticket when tt_ret is 0.
        LoginNavigator.openForResult(this, requestCode);
    }

    @Override
    public void onLoginSuccess(UserToken user) {

    }

    @Override
    public void onSendCodeSuccess() {

    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Ignored once the presenter is null or detached, for example after onDestroy calls
        // detachView, so late callbacks do not touch the button.
        if (presenter == null || !presenter.isViewAttached()) {
            return;
        }
        binding.btnLogin.setEnabled(enabled);

    }

    @Override
    public void goToBindPhoneLogin() {
        // Both fields must be non-empty or nothing happens. The plus sign is stripped, so "+65" is
        // forwarded as "65" in sms_login_area.
        String string = binding.etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(string)) {
            return;
        }
        String countryCode = binding.tvSelectDomain.getText().toString().trim();
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }
        countryCode = countryCode.replace("+", "");
        Bundle bundle = new Bundle();
        bundle.putString("sms_login_num", string);
        bundle.putString("sms_login_area", countryCode);
        bundle.putString("access_token", accessToken);
        bundle.putInt("login_type", loginType);
        bundle.putString("sms_login_email", smsLoginEmail);
        bundle.putString("sms_login_email_code", smsLoginEmailCode);
        LoginNavigator.openActivity(activity, BindPhoneLoginActivity.class, bundle);
    }

    @Override
    public void registerSmsListener() {
        // smsHelper is null after onDestroy, and then this does nothing. When the captcha is shown
        // or fails, submit is re-enabled; on success the code is sent with the captcha token.
        if (smsHelper != null) {
            smsHelper.verify(activity, new CaptchaListener() {
                @Override
                public void onCaptchaShown() {
                    setSubmitEnabled(true);
                }

                @Override
                public void onCaptchaSuccess(String token) {
                    // 携带 token 发送验证码
                    submitWithToken(token);
                }

                @Override
                public void onCaptchaFailed(String error) {
                    setSubmitEnabled(true);
                }
            });
        }
    }


    /**
     * 验证成功后获取到的token进行下一步操作
     */
    public final void submitWithToken(String refreshToken) {
        // The token goes in the fifth sendCode argument, with an empty OTP and no ticket. Besides
        // the number and country checks that sendOtp also makes, the presenter must still be
        // attached.
        if (presenter == null || !presenter.isViewAttached()) {
            return;
        }
        String phoneNumber = binding.etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        String countryCode = binding.tvSelectDomain.getText().toString().trim().replace("+", "");
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }
        presenter.sendCode(countryCode, phoneNumber,SmsTypeMapper.toSmsType(loginType), "", refreshToken,null);
    }

    public final void submitWithTicket(SmsTTParam ttParam) {
        if (presenter == null || !presenter.isViewAttached()) {
            return;
        }
        String phoneNumber = binding.etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        String countryCode = binding.tvSelectDomain.getText().toString().trim().replace("+", "");
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }
        // Works like submitWithToken, except that the token argument is empty and the SmsTTParam
        // is passed last.
        presenter.sendCode(countryCode, phoneNumber,SmsTypeMapper.toSmsType(loginType), "", "",ttParam);
    }


    /**
     * 获取 OTP 后发送验证码
     */
    public final void sendOtp() {
        String phoneNumber = binding.etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        String countryCode = binding.tvSelectDomain.getText().toString().trim().replace("+", "");
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }
        // The loading dialog is shown before the async request and is hidden in either callback
        // only while the presenter is attached. The number and code are the values captured at
        // click time, and a failure still sends the code, just with an empty OTP.
        showLoading("");
        SmsCodeManager.getInstance().requestSmsCode(activity, "otp", new SmsCallback() {
            @Override
            public void onSuccess(String otp) {
                if (presenter != null && presenter.isViewAttached()) {
                    // 关闭loading框
                    hideLoading();
                    // 下一步操作（发送信息）
                    presenter.sendCode(countryCode, phoneNumber,SmsTypeMapper.toSmsType(loginType), otp, "",null);
                }
            }

            @Override
            public void onFailure(@NonNull Exception e) {
                if (presenter != null && presenter.isViewAttached()) {
                    // 关闭loading框
                    hideLoading();
                    // 下一步操作（发送信息）
                    presenter.sendCode(countryCode, phoneNumber,SmsTypeMapper.toSmsType(loginType), "", "",null);
                }
            }
        });
    }


    /**
     * 校验手机号长度
     */
    public final void checkPhoneLength(String phone) {
        // The rule depends on the prefix: "+86" needs exactly 11 characters, "+65" needs exactly
        // 8, and any other code needs only a non-empty number. For example, "+65" with 7 digits
        // disables the button and 8 digits enable it, while an empty prefix always disables it.
        String type = binding.tvSelectDomain.getText().toString().trim();
        if ("+86".equalsIgnoreCase(type)) {
            if (phone.length() != 11) {
                setSubmitEnabled(false);
            } else {
                setSubmitEnabled(true);
            }
        } else if ("+65".equalsIgnoreCase(type)) {
            if (phone.length() != 8) {
                setSubmitEnabled(false);
            } else {
                setSubmitEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(phone)) {
                setSubmitEnabled(false);
            } else {
                setSubmitEnabled(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters here. fillCountryCode sets the prefix that updateHint reads, and the
        // setText in restoreInput fires the TextWatcher, so the length check runs against the
        // refreshed prefix.
        SmsCodeManager.getInstance().register(activity);
        fillCountryCode();
        updateHint();
        restoreInput();
    }

    /**
     * 自动填充区号
     */
    public final void fillCountryCode() {
        // Falls back to the default code when none is saved. Either way the text gets a leading
        // plus sign, which the send paths strip again.
        String code = CountryCodeManager.getInstance().getCountryCode(activity);
        if (TextUtils.isEmpty(code)) {
            String defaultCode = CountryCodeManager.getInstance().getDefaultCountryCode();
            binding.tvSelectDomain.setText("+" + defaultCode);
        } else {
            binding.tvSelectDomain.setText("+" + code);
        }
    }

    /**
     * 打开区号选择
     */
    public final void openCountryPicker() {
        // The number is cleared before leaving, so onPause caches empty text. restoreInput then
        // shows an empty field on return, and the length check starts over for the new code.
        binding.etPhoneNumber.setText("");
        startActivityForResult(DomainFlagActivity.class, null, 111);
    }

    /**
     * 更新手机号输入提示
     */
    private void updateHint() {
        String areaCode = binding.tvSelectDomain.getText().toString().trim();
        String mobileNum = getString(R.string.common_text_mobilenumber);
        String tips = getString(R.string.common_text_entertendigittip);
        String hint = HintFormatter.format(areaCode, mobileNum, tips);

        binding.etPhoneNumber.setHint(hint);
    }


    /**
     * 恢复手机输入框缓存
     */
    public final void restoreInput() {
        // setSelection puts the cursor after the restored number.
        if (TextUtils.isEmpty(CacheStore.savedPhone)) {
            binding.etPhoneNumber.setText("");
        } else {
            binding.etPhoneNumber.setText(CacheStore.savedPhone);
            binding.etPhoneNumber.setSelection(binding.etPhoneNumber.length());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding != null) {
            // The trimmed text goes into the shared CacheStore.savedPhone, which restoreInput
            // reads on the next onResume.
            CacheStore.savedPhone = binding.etPhoneNumber.getText().toString().trim();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            if (data != null) {
                // A missing country extra yields 0 and the text "+0". The code must be saved here
                // because onActivityResult runs before onResume, whose fillCountryCode reloads the
                // prefix from CountryCodeManager.
                int countryCode = data.getIntExtra("country", 0);
                binding.tvSelectDomain.setText("+" + countryCode);
                CountryCodeManager.getInstance().saveCountryCode(activity, countryCode);
            }
        } else if (requestCode == 222 && resultCode == RESULT_OK) {
            if (data != null) {
                // Only a tt_ret of 0 sends. Any other value, or a missing extra read as -1, is
                // ignored.
                int ret = data.getIntExtra("tt_ret",-1);
                if(ret == 0){
                    SmsTTParam ttParam = new SmsTTParam();
                    ttParam.setTicket(data.getStringExtra("tt_ticket"));
                    ttParam.setRandstr(data.getStringExtra("tt_randstr"));
                    submitWithTicket(ttParam);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached first, so callbacks that check isViewAttached stop acting.
        // smsHelper is set to null after release so that registerSmsListener skips it.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
        SmsCodeManager.getInstance().release();
        if (smsHelper != null) {
            smsHelper.release();
            smsHelper = null;
        }
    }

}
