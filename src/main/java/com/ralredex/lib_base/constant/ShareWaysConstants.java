/*
 * Integer codes 1 to 6 for share destinations; they overlap ShareTypeConstants numerically, so a
 * bare number does not say which list it belongs to.
 */
package com.ralredex.lib_base.constant;

/**
 * 分享途径
 * 1：下载保存至本地
 * 2:FaceBook
 * 3:Instagram
 * 4:WX-Friend
 * 5:WX-Circle
 * 6:systemShare
 */
public class ShareWaysConstants {
    public static final Integer SHARE_TO_DOWNLOAD = 1;
    public static final Integer SHARE_TO_FACEBOOK = 2;
    public static final Integer SHARE_TO_INS = 3;
    public static final Integer SHARE_TO_WX_FRIEND = 4;
    public static final Integer SHARE_TO_WX_CIRCLE = 5;
    public static final Integer SHARE_TO_SYSTEM = 6;
}
