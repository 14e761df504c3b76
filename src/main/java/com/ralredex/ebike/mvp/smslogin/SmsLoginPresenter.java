/*
 * Lists what the SMS login screens can ask of the presenter. This covers sending a code to a phone
 * or email along with captcha tokens, logging in with a code, and binding a phone to a Firebase or
 * Google token. It also covers loading user info and tearing down through destroySmsLogin.
 */
package com.ralredex.ebike.mvp.smslogin;

public interface SmsLoginPresenter {

    void smsLogin(String countryNo, String phoneNumber, String smsCode);

    void getSmsCode2(String countryNo, String phoneNumber, int type,  String token ,String ydToken );
    void getSmsCode3(String countryNo, String emailAddress, int type,boolean isEmail,  String token ,String ydToken );

    void getSmsCodeEmail(String emailAddress, int type,  boolean isEmail , String token ,String ydToken );

    void getUserInfo(String authorization);

    void fcBindPhoneLogin(String countryNo, String phoneNumber, String smsCode, String firebaseToken);
    void googleBindPhoneLogin(String countryNo, String phoneNumber, String smsCode, String googleToken);

    void destroySmsLogin();
}
