/*
 * Holds only string names for storage folders and path parts, from the root folder to folders for
 * images, videos, downloads, compressed screenshots, shared pictures, avatars, appeals and QR
 * codes. Nothing here builds a path, so callers decide how the names combine.
 */
package com.ralredex.ebike.global;

public class FileConstant {

    /**
     * 维护
     */
    public static final String DEPLOY = "deploy";
    /**
     * 总文件夹名字
     */
    public static final String ROOT_DIR = "ebike";
    /**
     * 根据实际内容定义对应的文件夹名称
     */
    public static final String MARKER = "marker";
    public static final String IMAGE = "image";
    public static final String VIDEO = "video";
    public static final String COUPONS = "coupons";

    /**
     * 用于存放下载文件
     */
    public static final String AC_DOWNLOAD = "ac_dl";

    /**
     * 存放鲁班压缩的截图
     */
    public static final String LU_BAN = "luban";

    /**
     * 骑行完成界面生成的图片
     */
    public static final String COMPLETE = "complete";
    /**
     * 骑行分享 bg
     */
    public static final String SHARE_BG = "bg";
    /**
     * 骑行分享
     */
    public final static String SHARE = "share";
    /**
     * 行程上报，账单截屏
     */
    public final static String BILL = "bill";
    /**
     * 头像
     */
    public final static String AVATAR = "avatar";
    /**
     * 私锁保存的目录名
     */
    public final static String PRIVATE_LOCK = "lock";
    /**
     * 停车申诉
     */
    public static final String PARKING_APPEAL = "appeal";
    /**
     * dbs的二维码保存
     */
    public static final String DBS_QR_CODE = "dbs_qr_code";
    /**
     * Kept separate from DBS_QR_CODE, so the two kinds of saved QR image use different names.
     */
    public static final String PARKING_QR_CODE = "parking_qr_code";
    /**
     * 停车申诉，签字图片定义的路径名
     */
    public static final String UNDER_WRITER = "writerOff";
    /**
     * Changing any value here changes the name callers use for stored files, so files saved under
     * the old name would not be found under the new one.
     */
    public static final String H5 = "h5";
    public static final String APP_NAME = "sampleapp";
    public static final String ID = "id";
    public static final String QR_CODE = "qrCode";

}
