/*
 * Holds String constants whose values are short camelCase or lowercase names, grouped loosely by
 * feature. Each is a compile-time constant, so code using it gets the literal built in. The
 * identifier often differs from the value, and only the value appears in any string built from it.
 * Editing a value changes every such string, while renaming an identifier does not.
 */
package com.ralredex.ebike.global;

public class StringConstant {

    /**
     * Values are case-sensitive. RIDINGCARDID is "ridingCardId", while CARD_ID below is "cardId"
     * and DEFAULT_CARD_ID is "defaultCard", without an Id suffix.
     */
    public final static String RIDINGCARDID = "ridingCardId";
    /**
     * Device coordinates use the bare "lat" and "lng", while the user and parking pairs carry a
     * prefix, so the three pairs never share a value.
     */
    public final static String DEVICE_LAT = "lat";
    public final static String DEVICE_LNG = "lng";
    public final static String USERLAT = "userLat";
    public final static String USERLNG = "userLng";
    public final static String USERLOCATION = "userLocation";
    public final static String PARKING_LAT = "parkingLat";
    public final static String PARKING_LNG = "parkingLng";
    public final static String CHARGE_ID = "chargeId";
    public final static String PARTNER_ID = "partnerId";
    public final static String STORE_ID = "storeId";
    public final static String STORE_NO = "storeNo";
    /**
     * Identifier and value differ here: STORE_OPEN_HOUR holds "businessInfo".
     */
    public final static String STORE_OPEN_HOUR = "businessInfo";
    public final static String STORE_CONTACT_NUMBER = "contactNumber";

    public final static String UN_LOCK_ID = "unlockId";
    public final static String EXCLUSIVEID = "exclusiveId";
    /**
     * CHECKOUT_SCORE further down also holds "source", so both constants stand for the same
     * string.
     */
    public final static String SOURCE = "source";

    /**
     * Image names run from img1 to img3, and FILE_ONE to FILE_THREE give a parallel file1 to file3
     * set. IMG is the unnumbered "img".
     */
    public final static String IMAGEONE = "img1";
    public final static String IMAGETWO = "img2";
    public final static String IMAGETHREE = "img3";

    public static final String ADDITIONAL = "additional";

    public final static String AVATAR = "avatar";
    public final static String NICKNAME = "nickname";
    public final static String REALNAME = "realName";
    public final static String ADDRESS = "address";
    public final static String BATTERY = "battery";
    public final static String DISTANCE = "distance";
    public final static String STEP_NUM = "stepNum";
    public final static String NUM = "num";
    public final static String SHOP_ID = "shopId";
    public final static String KEY_WORD = "keyword";
    public final static String COUPON_TYPE = "couponType";
    public final static String ADDRESS_ID = "addressId";
    public final static String ORDER_SOURCE = "orderSource";
    public final static String AMOUNT = "amount";
    public final static String SIZE = "size";
    public final static String PAGE_NUM = "pageNum";
    public final static String RECOGNIZED = "recognized";
    public final static String REOPEN = "reopen";
    public final static String BIRTHDAY = "birthday";
    public final static String EMAIL = "email";
    /**
     * Some identifiers, like this one and the paymentMethod fields at the end, are in
     * lowerCamelCase and equal their own values.
     */
    public final static String deviceData = "deviceData";
    public final static String IDTYPE = "idType";
    public final static String IDNO = "idNo";
    /**
     * AUTO_RENEW holds just "auto", not a word taken from its identifier.
     */
    public final static String AUTO_RENEW = "auto";
    public final static String PASSWORD = "password";


    public static final String ON = "on";
    /**
     * OUT_AREA_LOGIN holds "isOutSideLogin", a value that shares only "Out" with its identifier.
     */
    public static final String OUT_AREA_LOGIN = "isOutSideLogin";


    public final static String POINTS_CREDIT = "pointsCredit";

    public final static String IMG = "img";

    /**
     * IDENTIFY_NO ("identifyNo") and IDNO ("idNo") are different strings, so the choice between
     * them changes the name used.
     */
    public final static String IDENTIFY_NO = "identifyNo";


    public static final String COUPON_ID = "couponId";


    //cdb
    public static final String CDB_AGREEMENT = "agreement";

    public static final String REASON = "reason";
    public static final String FILES = "files";
    public static final String FAILTYPE = "failType";
    public static final String TID = "tid";
    public static final String ROUTE = "route";

    public static final String DEFAULT_CARD_ID = "defaultCard";

    public static final String BLE_LOG = "bleInfo";
    public static final String BLE_INFO_RESP = "bleInfoResp";
    /**
     * BLE_SCAN_STATUS holds "bluetoothStatus", spelled out rather than following the ble prefix of
     * BLE_LOG and BLE_INFO_RESP.
     */
    public static final String BLE_SCAN_STATUS = "bluetoothStatus";
    public static final String TOKEN = "token";
    public static final String TNO = "tno";
    public static final String BLE_CLOSE = "bleClose";
    public static final String REWARD = "reward";
    public static final String DRAW_ID = "drawId";
    public static final String ERROR_CODE = "errorCode";

    public static final String ACCESS_TOKEN = "accessToken";
    public static final String ID_TOKEN = "idToken";
    public static final String SHOP_SHIPPING = "shipping";

    public static final String CANCEL_TYPE = "cancelType";
    public static final String CANCEL_REASON = "cancelReason";
    public static final String NAME = "name";

    /**
     * These short generic values, such as "id", "type" and "code", carry no feature prefix. Every
     * user of ID gets the same "id".
     */
    public final static String ID = "id";
    public final static String TYPE = "type";
    public final static String CODE = "code";
    public final static String CONTENT = "content";
    public final static String LOCATION = "location";
    public final static String QRCODE = "qrCode";
    /**
     * OTHER holds the singular "other", while OTHERS further down holds the plural "others".
     */
    public final static String OTHER = "other";
    public final static String START_TIME = "startTime";
    public final static String END_TIME = "endTime";
    public final static String RIDING_TIME = "ridingTime";
    public final static String EXUSER_ID = "exUserId";
    public final static String TRANSACTIONID = "transactionId";
    public final static String PARAMS = "params";

    public final static String QUERY_BATTERY = "queryBattery";

    public final static String TRUEMONEYPHONENUMBER = "trueMoneyPhoneNumber";
    public final static String SEX = "sex";
    public final static String RANGE = "range";
    public final static String IDS = "ids";
    public final static String TRIPID = "tripId";
    public final static String ITEMLIST = "itemList";
    public static final String CART_LIST = "cartList";
    //外检主板电量
    public final static String CAL_BATTERY_NUM = "calBatteryNum";
    public final static String FILE_ONE = "file1";
    public final static String FILE_TWO = "file2";
    public final static String FILE_THREE = "file3";
    public final static String FILETYPE = "fileType";
    public final static String REDEEM_NO = "redeemNo";
    public static final String ORDER_NO = "orderNo";

    public static final String INVOICE_NO = "invoiceNo";

    public static final String TRADE_NO  = "tradeNo";
    public static final String CARD_ID = "cardId";
    //cardBin
    public static final String CHECKOUT_CARD_BIN = "bin";
    //typeSource catalog,home,login
    public static final String CHECKOUT_SCORE = "source";

    public static final String ORDER_ID = "orderId";


    public static final String IDENTITY_TYPE = "identityType";

    public final static String OTHERS = "others";

    //fomo
    public static final String FOMO_CHANNEL = "channel";

    public final static String EMAIL_CODE = "emailCode";

    public final static String MENU_GROUP = "menuGroup";

    public static final String CC = "cc";

    public static final String MEDAL = "medal";

    /**
     * GOLD_EVENT_ID holds the unprefixed "eventId".
     */
    public static final String GOLD_EVENT_ID = "eventId";

    public static final String DEEP_LINK = "deepLink";
    public static final String FINGERPRINT = "fingerprint";

    public static final String FROM = "from";
    public static final String MOBILE  = "mobile";

    public static final String END_POINT_ARN = "endpointArn";

    /**
     * Declared as public final static, which Java treats the same as the public static final order
     * used elsewhere in the class.
     */
    public final static String paymentMethodNonce  = "paymentMethodNonce";
    public final static String paymentMethodToken  = "paymentMethodToken";
    public final static String paymentMethodType  = "paymentMethodType";
    public final static String makeDefault  = "makeDefault";
    public final static String coinId  = "coinId";
}
