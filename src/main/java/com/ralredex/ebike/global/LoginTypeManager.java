package com.ralredex.ebike.global;

/**
 * 登录方式
 */
public class LoginTypeManager {

    /**
     * 使用 facebook 保存的uid 登录标识
     */
    public static final int FACEBOOK_LOGIN = 0;
    /**
     * 使用 wx 的 方式登录
     */
    public static final int WX_PROGRAM_LOGIN =1;
    /**
     * 微信登录
     */
    public static final int WX_LOGIN = 2;
    /**
     * 苹果登录
     */
    public static final int APPLE_LOGIN =3;

    /**
     * 谷歌登录
     */
    public static final int GOOGLE_LOGIN = 4;

    /**
     * 邮箱登录
     */
    public static final int EMAIL_LOGIN = 5;


}
