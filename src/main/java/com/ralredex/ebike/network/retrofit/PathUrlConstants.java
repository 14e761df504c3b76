/*
 * Holds the relative endpoint paths the app's network layer addresses, as a single class of string
 * constants with no methods and no state beyond them. Each value is a path fragment meant to be
 * joined to a base URL elsewhere, and the fragments fall into groups by their first segment, such
 * as noAuth/, user/, pay/, lock/, walk/, shop/, store/, event/ and cdb/. Because every field is
 * public static final and set from a literal, each is a compile-time constant: its text is copied
 * into the code that reads it at compile time, and it can be used as an annotation argument.
 */
package com.ralredex.ebike.network.retrofit;

/**
 * Every member is static, so nothing here depends on an instance. A changed value reaches only the
 * classes compiled after the change, because compile-time constants are inlined where they are
 * used.
 */
public class PathUrlConstants {
    /**
     * app config配置列表
     */
    public static final String GET_CONFIG_PATH_URL = "noAuth/config/list";

    /**
     * 检查Apk版本
     */
    public static final String VERSION_UPDATE2 = "noAuth/checkVersion";
    /**
     * 获取羽团ID
     */
    public static final String GET_TRIP_CODE = "event/tribe/getTribeCode";
    /**
     * 羽团ID校验
     */
    public static final String CHECK_TRIP_CODE = "event/tribe/checkTribeCode";
    /**
     * 支付宝/微信支付
     */
    public static final String ALI_WX_PAY = "pay/data";
    /**
     * Stripe 微信支付
     */
    public static final String STRIPE_WX_PAY = "pay/stripeWechatPay";
    /**
     * 亚洲支付 微信支付
     */
    public static final String ASIA_WX_PAY = "pay/asia/pay";
    /**
     * 亚洲支付 微信支付查询结果
     */
    public static final String ASIA_WX_PAY_QUERY = "pay/asia/enquiry";
    /**
     * BrainTree 支付
     */
    public static final String BRAIN_TREE_PAY = "pay/braintree/payment";
    /**
     * Fomo 支付
     */
    public static final String FOMO_WX_PAY = "pay/fomopay/wechat/order";
    /**
     * 获取BrainTree ClientToken
     */
    public static final String GET_BRAIN_TREE_CLIENT_TOKEN = "pay/braintree/authorization";
    /**
     * Omise 查询支付结果
     */
    public static final String OMISE_QUERY_PAY_RESULT = "pay/omise/charge";
    /**
     * OmisePay 支付
     */
    public static final String CREDIT_CARD_PAY = "pay/omise/charge";
    /**
     * NetsPay 支付
     */
    public static final String PAY_NETS_PURCHASE = "pay/nets/purchase";
    /**
     * NetsPay 银行卡列表
     */
    public static final String PAY_NETS_CARD_LIST = "pay/nets/cardList";
    /**
     * NetsPay 登记银行卡
     */
    public static final String PAY_NETS_REGISTER = "pay/nets/register";
    /**
     * DBS 支付
     */
    public static final String PAY_DBS_PAY = "pay/dbs/pay";
    /**
     * CheckOut支付
     */
    public static final String CHECKOUT_PAY = "pay/checkout/payments";
    /**
     * CheckOut最后一次使用的支付卡
     */
    public static final String LAST_CHECKOUT_PAY_CARD = "pay/checkout/cards";
    /**
     * CheckOut删除信用卡
     */
    public static final String CHECKOUT_CREDIT_CARD_DELETE = "pay/checkout/cards/delete";
    /**
     * 密码登录
     */
    public static final String LOGIN = "noAuth/login";

    /**
     * 邮箱密码登录
     */
    public static final String EMAIL_PW_LOGIN = "noAuth/login/email";

    /**
     * 手机号密码登录
     */
    public static final String PHONE_PW_LOGIN = "noAuth/login/mobile";

    /**
     * 邮箱绑定
     */
    public static final String EMAIL_BIND_LOGIN = "noAuth/login/email/binding";

    /**
     * 邮箱验证码登录
     */
    public static final String EMAIL_LOGIN = "noAuth/login/email/verificationCode/login";

    /**
     * google 绑定手机号登录
     */
    public static final String GOOGLE_BIND_PHONE_LOGIN = "noAuth/google/login/mobile";

    /**
     * google登录
     */
    public static final String GOOGLE_LOGIN = "noAuth/google/login";

    /**
     * FB 绑定手机号登录
     */
    public static final String FC_BIND_PHONE_LOGIN = "noAuth/fb/login/mobile";

    /**
     * FB登录
     */
    public static final String FC_LOGIN = "noAuth/fb/login";

    /**
     * Home Page tip
     */
    public static final String HOST_HOME_TIP = "noAuth/homePageNew/tip";

    /**
     * 注册
     */
    public static final String REGISTER = "noAuth/login/register";
    /**
     * 注册奖励
     */
    public static final String REGISTER_REWARD = "user/register/success";

    /**
     * 忘记密码
     */
    public static final String RESET_PWD = "noAuth/login/resetPwd";


    /**
     * 短信验证码
     */
    public static final String SMS_CODE = "noAuth/login/captchaEx";


    /**
     * 充值代码
     */
    public static final String TOP_UP_CODE = "user/useRechargeCode";

    /**
     * This and the next three constants all sit under user/ and deal with the user's message list:
     * reading all, deleting all, deleting one, and paging.
     */
    public final static String READ_ALL_MSG = "user/msg/readAll";

    /**
     * Clears the whole message list, as opposed to AC_DELETE_NEWS, which targets one entry by its
     * deleteInfo segment.
     */
    public final static String DELETE_ALL_NEWS = "user/msg/deleteAll";

    /**
     * Single-message delete; shares the user/msg/ prefix with READ_ALL_MSG and DELETE_ALL_NEWS.
     */
    public final static String AC_DELETE_NEWS = "user/msg/deleteInfo";

    /**
     * Paged message list; it lives directly under user/ rather than under user/msg/ like the three
     * constants above it.
     */
    public final static String USER_NEWS_LIST = "user/pageUserMsg";
    /**
     * 上传设备token
     */
    public final static String UPLOAD_FCM_TOKEN = "push/token";


    /**
     * A bare segment with no slash, equal to the first segment of many other paths here, so
     * joining it to a base URL addresses the user resource itself.
     */
    public static final String USER = "user";
    /**
     * 反馈建议
     */
    public static final String USER_FEEDBACK = "user/feedback";
    /**
     * 首页提示
     */
    public static final String AD_TIP = "noAuth/homepage/tip";

    /**
     * 校验手机号
     */
    public static final String CHECK_MOBILE = "pay/checkMobile";
    /**
     * 反馈建议-检查
     */
    public static final String USER_FEEDBACK_CHECK = "user/feedback/checkByTrip";

    /**
     * 第一次使用ScootEr
     */
    public static final String FIRST_SCAN_SCOOTER = "user/firstScanScooter";

    /**
     * 第一次骑ebike
     */
    public static final String FIRST_SCAN_EBIKE = "user/firstScanEBike";

    /**
     * Despite the DEPOSIT in its name, the path is the general user/detail endpoint.
     */
    public static final String USER_INFO_DEPOSIT = "user/detail";

    /**
     * 周年签到领奖
     */
    public static final String FIFTH_SIGN_IN = "event/sixthAnniversary/checkIn";

    /**
     * 周年签到信息
     */
    public static final String FIFTH_SIGN_IN_CURRENT = "event/sixthAnniversary/info";

    /**
     * 周年签到列表
     */
    public static final String FIFTH_SIGN_IN_LIST = "event/sixthAnniversary/list";
    /**
     * SBS Rail 附近停车点
     */
    public static final String SBST_PARKING_AREA = "noAuth/parking/sbsRail/nearby";

    /**
     * 寻宝活动附近停车点
     */
    public static final String TH_DRAGON_PARKING_AREA = "noAuth/parking/treasureHunting/nearby";

    /**
     * 寻宝活动抽卡
     */
    public static final String TH_DRAGON_DRAW = "event/activity/treasureHunting/drawCard";

    /**
     * 是否有抽奖机会
     */
    public static final String TH_DRAGON_DRAW_CHANCE = "event/activity/treasureHunting/hasDrawCardChance";


    /**
     * 新年盲盒打开
     */
    public static final String TH_NEW_YEAR_GO_OPEN_GIFT = "event/newYearBox2022/open";

    /**
     * Shares its event path prefix with TH_NEW_YEAR_GO_OPEN_GIFT and differs only in the last
     * segment, get instead of open.
     */
    public static final String TH_NEW_YEAR_UN_OPEN_GIFT = "event/newYearBox2022/get";

    /**
     * 农历新年礼物
     */
    public static final String GIFT_COUNT = "event/lunarYear2023/gift/count";
    /**
     * Gift history, grouped under the same event/lunarYear…/gift/ prefix as GIFT_COUNT above.
     */
    public static final String GIFT_HISTORY = "event/lunarYear2023/gift/history";
    /**
     * Opens a gift under the same prefix as GIFT_COUNT and GIFT_HISTORY; the three differ only in
     * their final segment.
     */
    public static final String OPEN_GIFT = "event/lunarYear2023/gift/open";

    /**
     * 邀请好友数量
     */
    public static final String INVITE_FRIENDS_AND_COMPLETE = "user/inviteCode/getCount";

    /**
     * 邀请好友列表
     */
    public static final String INVITE_FRIENDS_LIST = "user/getInviteList";


    /**
     * 用户反馈检查
     */
    public static final String REPORT_ISSUE_COUNT_CHECK = "user/reportIssue/getByTripId";

    /**
     * 分享邀请码
     */
    public static final String SHARE_INVITE_CODE = "user/inviteCode/share";

    /**
     * 邀请好友
     */
    public static final String INVITE_CODE = "user/inviteCode/v2";

    /**
     * Medal sharing, a sub-path of USER_MEDAL ("user/medal") declared further down.
     */
    public static final String USER_MEDAL_SHARE = "user/medal/share";


    /**
     * 历史行程列表
     */
    public static final String GET_HISTORY_TRIP = "lock/trip/list";

    /**
     * 文件上传URL-新
     */
    public final static String UPLOAD_FILE_NEW_PATH_URL = "upload/preSignedUrl";


    /**
     * Lists the user's linked third-party accounts; UNBIND_THIRD_ACCOUNT and the two binding
     * constants at the end of the class extend this same user/thirdParty prefix.
     */
    public static final String THIRD_PARTY_LIST = "user/thirdParty";

    /**
     * 联合登录id切换
     */
    public static final String SWITCH_PARTNER_ID = "user/switchPartner";

    /**
     * Removes a third-party link; pairs with BIND_FC_ACCOUNT and BIND_GOOGLE_ACCOUNT, which bind
     * under the same prefix.
     */
    public static final String UNBIND_THIRD_ACCOUNT = "user/thirdParty/unbinding";

    /**
     * Unlike the other pay/ paths, this one starts with a slash. Under standard RFC 3986
     * resolution that makes it an absolute path, which replaces any path already on the base URL
     * instead of being appended to it. PASS_CODE_REDEEM and NEAREST_PARKING_AREA behave the same
     * way. It pairs with PAY_NOW_PAY ("pay/ocbc/payNowQr") under pay/ocbc.
     */
    public static final String PAY_NOW_PAY_QUERY = "/pay/ocbc/query";

    /**
     * 修改密码
     */
    public static final String CHANGE_PWD_PATH_URL = "user/changePwd";
    /**
     * 第一次实名认证
     */
    public static final String REAL_NAME_AUTH = "user/cert/add";

    /**
     * One of three certification paths: REAL_NAME_AUTH ends in add, REAL_NAME_AUTH_TWO in add2,
     * and this one in add3.
     */
    public static final String MALAYSIA_REAL_NAME_AUTH_TWO = "user/cert/add3";
    /**
     * Second certification variant, user/cert/add2; callers choose among add, add2 and add3 by
     * picking the constant.
     */
    public static final String REAL_NAME_AUTH_TWO = "user/cert/add2";

    /**
     * Checks the user's year card; it sits directly under user/ alongside the other user checks.
     */
    public static final String CHECK_YEAR_CARD = "user/checkYearCard";

    /**
     * Needs no user/ prefix. It sits under noAuth/ with the config, login and nearby-map paths,
     * and resolves a position to a country and area.
     */
    public static final String REVERSE_GEO_CODE = "noAuth/get/country/area";

    /**
     * 签到
     */
    public static final String CHALLENGE_CHECK_IN = "event/challenges/checkIn";

    /**
     * 积分
     */
    public static final String CHALLENGE_CHECK_POINTS = "event/challenges/points";

    /**
     * Challenges Badges
     */
    public static final String CHALLENGE_BADGE = "event/challenges/badges";

    /**
     * 兑换积分
     */
    public static final String CHALLENGE_REDEEM_POINTS = "event/challenges/points/redeem";

    /**
     * 积分兑换商品
     */
    public static final String CHALLENGE_REDEEM_PRODUCT = "shop/product/reward";

    /**
     * 积分记录
     */
    public static final String CHALLENGE_POINTS_HISTORY = "event/challenges/points/history";

    /**
     * 兑换记录
     */
    public static final String CHALLENGE_REDEEM_HISTORY = "event/challenges/redemption/history";

    /**
     * 当天积分
     */
    public static final String CHALLENGE_TODAY = "event/challenges/points/today";

    /**
     * 盲盒次数
     */
    public static final String CHALLENGE_LUCK_DRAW_COUNT = "event/mysteryBox/count";

    /**
     * 打开盲盒
     */
    public static final String CHALLENGE_LUCK_DRAW_OPEN = "event/mysteryBox/open";

    /**
     * 获取圣诞活动机会
     */
    public static final String CHRISTMAS_LUCKY_DRAW_CHANCE = "event/draw/2022xmas/opportunity";

    /**
     * 开始抽奖
     */
    public static final String CHRISTMAS_LUCKY_DRAW_START = "event/draw/2022xmas/start";

    /**
     * 圣诞活动历史
     */
    public static final String CHRISTMAS_LUCKY_DRAW_START_HISTORY = "event/draw/2022xmas/recordList";

    /**
     * PayAnyOne 抽奖活动
     */
    public static final String PAYANYONE_DRAW_ACTIVITY = "event/payAnyOne/draw/check";
    /**
     * Pairs with PAYANYONE_DRAW_ACTIVITY: both live under event/payAnyOne/draw/, with check and
     * start as their last segments.
     */
    public static final String PAYANYONE_DRAW_START = "event/payAnyOne/draw/start";

    /**
     * 上传蓝牙设备信息
     */
    public final static String UPLOAD_BLE_POWER = "lock/ble/deviceInfo";
    /**
     * One of a group of lock/ble/ paths, together with UPLOAD_BLE_POWER and GET_BEL_UNLOCK_CMD,
     * that cover the Bluetooth unlock flow; this one reports a trip start.
     */
    public final static String BLE_UNLOCK_SUCCESS = "lock/ble/startTrip";
    /**
     * Reports a failed Bluetooth unlock under the same lock/ble/ prefix as BLE_UNLOCK_SUCCESS.
     */
    public final static String BLE_UNLOCK_FAIL_UP = "lock/ble/unlockFail";
    /**
     * Reports a trip end after a Bluetooth lock; it mirrors BLE_UNLOCK_SUCCESS, which reports the
     * start.
     */
    public final static String BLE_CLOSE_LOCK_SUCCESS = "lock/ble/endTrip";

    /**
     * 获取BEL开锁命令
     */
    public final static String GET_BEL_UNLOCK_CMD = "lock/ble/unlockCmd";
    /**
     * 地图搜索
     */
    public final static String MAP_SEARCH = "user/map/search";

    /**
     * 步行行程 开始/暂停/结束
     */
    public final static String WALK_START = "walk/startTrip";
    /**
     * Pause step of the walking trip; WALK_START, WALK_PAUSE and WALK_FINISH differ only in their
     * verb.
     */
    public final static String WALK_PAUSE = "walk/pauseTrip";
    /**
     * Ends a walking trip; ride trips use END_TRIP ("lock/close") instead.
     */
    public final static String WALK_FINISH = "walk/endTrip";

    /**
     * 步行详细行程
     */
    public final static String WALK_DETAIL = "walk/trip";

    /**
     * 步行正在进行的行程
     */
    public final static String WALK_ACTIVE_TRIP = "walk/activeTrip";

    /**
     * 步行长轮询接口
     */
    public final static String WALK_STATUS_POLL = "walk/tripPolling";
    /**
     * 今日步数
     */
    public final static String WALK_TOTAL_TODAY = "walk/getWalkStepToday";

    /**
     * 步行统计
     */
    public final static String WALK_TOTAL_STATISTIC = "walk/trip/statistics";

    /**
     * 步行历史列表
     */
    public final static String WALK_HIS_LIST = "walk/trip/list";

    /**
     * 步行路径
     */
    public final static String WALK_PATH = "walk/trip/path";


    /**
     * Check-in list for walking; it lives directly under walk/ rather than walk/trip/.
     */
    public final static String WALK_CHECK_IN_LIST = "walk/listCheckIn";

    /**
     * Weekly walking total, under walk/trip/ like WALK_TOTAL_STATISTIC and WALK_HIS_LIST.
     */
    public final static String WALK_WEEK_TOTAL = "walk/trip/weekTotal";

    /**
     * Paged list of walking event rewards; WALK_REWARD_DETAIL fetches a single reward with its
     * detail.
     */
    public final static String WALK_REWARD_HISTORY_LIST = "walk/pageEventReward";

    /**
     * Detail view of one walking event reward, the counterpart of the paged
     * WALK_REWARD_HISTORY_LIST.
     */
    public final static String WALK_REWARD_DETAIL = "walk/getEventRewardWithDetail";

    /**
     * Walking statistics info; it sits under walk/ directly, separate from WALK_TOTAL_STATISTIC's
     * walk/trip/statistics.
     */
    public final static String WALK_STATISTIC_REWARD_INFO = "walk/statsInfo";
    /**
     * 获取锁地图
     */
    public final static String LOCK_INFO_NEAR = "noAuth/lock/nearby";
    /**
     * 家庭停车点
     */
    public final static String FAMILY_PARKING_AREA = "noAuth/parking/family/nearby";
    /**
     * 金币站台数据
     */
    public final static String GOLD_PARKING_AREA = "noAuth/parking/gold/nearby";

    /**
     * 最近的金币停车点
     */
    public final static String GOLD_PARKING_NEAREST = "parking/gold/nearest";

    /**
     * 检测金币抽奖活动是否开启
     */
    public final static String GOLD_PARKING_CURRENT_EVENT = "parking/gold/getGoldEvent";

    /**
     * 当前 停车点 用户抽奖历史
     */
    public final static String GOLD_PARKING_CURRENT_EVENT_CHANCE_LIST = "parking/gold/pageGoldChanceHistory";

    /**
     * 当前 停车点 用户抽奖历史
     */
    public final static String GOLD_PARKING_EVENT_HISTORY_LIST = "parking/gold/pageGoldChance";

    /**
     * 抽奖结果详情
     */
    public final static String GOLD_PARKING_EVENT_RESULT = "parking/gold/getGoldDrawWithDetail";

    /**
     * 停车点的中奖名单
     */
    public final static String GOLD_PARKING_EVENT_REWARD_USER_LIST = "parking/gold/rewardUserList";

    /**
     * 检测SBS抽奖活动是否开启
     */
    public final static String SBS_PARKING_CURRENT_EVENT = "parking/sbs/getSbsEvent";

    /**
     * 当前 停车点 用户抽奖历史
     */
    public final static String SBS_PARKING_CURRENT_EVENT_CHANCE_LIST = "parking/sbs/pageSbsChanceHistory";

    /**
     * 新建SBS抽奖活动 数据
     */
    public final static String SBS_PARKING_ADD = "parking/sbs/add";

    /**
     * 结束SBS抽奖活动
     */
    public final static String SBS_PARKING_END = "parking/sbs/end";

    /**
     * 当前 停车点 用户抽奖历史
     */
    public final static String SBS_PARKING_EVENT_HISTORY_LIST = "parking/sbs/pageSbsChance";

    /**
     * 抽奖结果详情
     */
    public final static String SBS_PARKING_EVENT_RESULT = "parking/sbs/getSbsDrawWithDetail";

    /**
     * 停车点的中奖名单
     */
    public final static String SBS_PARKING_EVENT_REWARD_USER_LIST = "parking/sbs/rewardUserList";
    /**
     * SBS站台详细数据
     */
    public final static String SBS_PARKING_AREA = "noAuth/parking/sbs/nearby";

    /**
     * 红包站台详细数据
     */
    public final static String RED_ENVELOPE_PARKING_AREA = "noAuth/parking/reward/nearby";

    /**
     * 拍照上报-停车点
     */
    public final static String PARKING_APPEAL = "parking/appeal";

    /**
     * 拍照上报行程申诉
     */
    public final static String PARKING_MONEY_APPEAL = "lock/trip/appeal";

    /**
     * Checks a trip appeal; it extends PARKING_MONEY_APPEAL ("lock/trip/appeal") with a check
     * segment.
     */
    public final static String CHECK_PARKING_MONEY_APPEAL = "lock/trip/appeal/check";


    /**
     * 用户勋章
     */
    public final static String USER_MEDAL = "user/medal";


    /**
     * 购物车商品列表
     */
    public final static String AW_SHOP_PRODUCT_CART_INFO = "shop/cart/getCart";

    /**
     * 批量删除
     */
    public final static String AW_SHOP_PRODUCT_DELETE = "shop/cart/deleteCartProduct";

    /**
     * 修改数量
     */
    public final static String AW_SHOP_PRODUCT_UPDATE = "shop/cart/updateProductNum";

    /**
     * 添加购物车
     */
    public final static String AW_SHOP_PRODUCT_ADD = "shop/cart/addProduct";

    /**
     * 获取商品列表
     */
    public final static String AW_SHOP_PRODUCT_LIST = "shop/product/getProductList";

    /**
     * 获取商品详情
     */
    public final static String AW_SHOP_PRODUCT_DETAIL = "shop/product/getProductById";

    /**
     * 获取要支付的商品数量
     */
    public final static String AW_SHOP_PRODUCT_ORDER_PENDING = "shop/order/getToBePaidCount";

    /**
     * Cancels a shop order. This and the next three constants share the shop/order/ prefix and
     * differ in their last segment.
     */
    public final static String AW_SHOP_PRODUCT_ORDER_CANCEL = "shop/order/cancel";
    /**
     * Changes the delivery address of an existing order. Address-book entries use the separate
     * shop/address/shipping/ paths.
     */
    public final static String AW_SHOP_PRODUCT_ORDER_UPDATE_ADDRESS = "shop/order/updateAddress";

    /**
     * Deletes an order, as distinct from AW_SHOP_PRODUCT_ORDER_CANCEL, which has its own cancel
     * segment.
     */
    public final static String AW_SHOP_PRODUCT_ORDER_DELETE = "shop/order/delete";

    /**
     * Marks an order as received, the last of the shop/order/ status actions grouped here.
     */
    public final static String AW_SHOP_PRODUCT_ORDER_RECEIVE = "shop/order/receive";


    /**
     * 提交订单
     */
    public final static String AW_SHOP_PRODUCT_SUBMIT = "shop/order/submit";

    /**
     * 提交订单信息确认
     */
    public final static String AW_SHOP_PRODUCT_SUBMIT_INFO = "shop/order/submitInfo";
    /**
     * 获取购物车商品数量
     */
    public final static String AW_SHOP_PRODUCT_CART_COUNT = "shop/cart/getCartCount";

    /**
     * 订单列表
     */
    public final static String AW_SHOP_ORDER_LIST_QUERY = "shop/order/page";

    /**
     * 订单 支付/查询/提交
     */
    public final static String AW_SHOP_ORDER_PAY = "shop/order/pay";
    /**
     * Order query; together with AW_SHOP_ORDER_PAY and AW_SHOP_ORDER_SUBMIT it forms the
     * pay/query/submit trio named in the comment above.
     */
    public final static String AW_SHOP_ORDER_QUERY = "shop/order/query";
    /**
     * Holds the same string as AW_SHOP_PRODUCT_SUBMIT. Two names point at one endpoint, so
     * changing one value without the other splits callers across two different paths.
     */
    public final static String AW_SHOP_ORDER_SUBMIT = "shop/order/submit";

    /**
     * 默认商品
     */
    public final static String AW_SHOP_PRODUCT_DEFAULT = "shop/product/default";


    /**
     * 获取地址列表
     */
    public final static String AW_SHOP_USER_ADDRESS_LIST = "shop/address/shipping/list";

    /**
     * 添加地址
     */
    public final static String AW_SHOP_ADDRESS_ADD = "shop/address/shipping/add";

    /**
     * 更新地址
     */
    public final static String AW_SHOP_ADDRESS_MODIFY = "shop/address/shipping/update";

    /**
     * 删除地址
     */
    public final static String AW_SHOP_ADDRESS_DELETE = "shop/address/shipping/remove";

    /**
     * Fetches the default shipping address from the same shop/address/shipping/ group as the list,
     * add, update and remove paths.
     */
    public final static String AW_SHOP_USER_ADDRESS_DEFAULT = "shop/address/shipping/default";

    /**
     * 自提地址
     */
    public final static String AW_SHOP_PICK_UP_ADDRESS = "shop/address/pickUp/default";
    /**
     * Lists pick-up addresses; AW_SHOP_PICK_UP_ADDRESS returns only the default one.
     */
    public final static String AW_SHOP_PICK_UP_ADDRESS_LIST = "shop/address/pickUp/list";
    /**
     * Sets which pick-up address is the default, reached under shop/address/pickUp/ like the two
     * constants above.
     */
    public final static String AW_SHOP_PICK_UP_ADDRESS_UPDATE = "shop/address/pickUp/updateDefault";

    /**
     * First of four card paths under pay/omise/card/ for add, update, delete and list. The
     * Checkout and Braintree card paths elsewhere in the class sit under other prefixes.
     */
    public final static String CREDIT_CARD_ADD = "pay/omise/card/add";
    /**
     * Updates a stored card under pay/omise/card/.
     */
    public final static String CREDIT_CARD_MODIFY = "pay/omise/card/update";
    /**
     * Deletes a stored card under pay/omise/card/. CHECKOUT_CREDIT_CARD_DELETE is the separate
     * pay/checkout/cards/delete path.
     */
    public final static String CREDIT_CARD_DELETE = "pay/omise/card/delete";
    /**
     * Lists stored cards under pay/omise/card/.
     */
    public final static String CREDIT_CARD_LIST = "pay/omise/card/list";
    /**
     * First of three pay/braintree/paymentMethod/ paths, covering add, list and delete.
     * BRAIN_TREE_PAY and GET_BRAIN_TREE_CLIENT_TOKEN sit beside them under pay/braintree/.
     */
    public final static String ADD_CREDIT_PAY_METHOD = "pay/braintree/paymentMethod/add";
    /**
     * Lists saved payment methods under pay/braintree/paymentMethod/.
     */
    public final static String GET_RECENTLY_PAY_METHODS = "pay/braintree/paymentMethod/list";
    /**
     * Deletes a saved payment method under pay/braintree/paymentMethod/.
     */
    public final static String DELETE_CREDIT_PAY_METHOD = "pay/braintree/paymentMethod/delete";
    /**
     * Fetches a trip together with its lock; it lives directly under lock/, not under lock/trip/.
     */
    public final static String GET_SPECIFIED_TRIP = "lock/tripWithLock";
    /**
     * 私人车辆反馈
     */
    public final static String PRIVATE_LOCK_FEEDBACK_PATH_URL = "user/unauthorizedLock";
    /**
     * 新建用户反馈
     */
    public final static String NEW_FEEDBACK_PATH_URL = "user/reportIssue";

    /**
     * 用户举报
     */
    public final static String USER_FEEDBACK_PATH_URL = "user/report";
    /**
     * OCBC PayNow
     */
    public final static String PAY_NOW_PAY = "pay/ocbc/payNowQr";
    /**
     * 获取设备信息
     */
    public final static String GET_DEVICE_INFO = "lock/info";
    /**
     * 最近的停车点
     */
    public final static String NEAREST_PARKING_AREA = "/parking/nearest";

    /**
     * Holds the same "lock/info" string as GET_DEVICE_INFO, so both names reach one endpoint and
     * must be changed together to stay equal.
     */
    public final static String LOCK_INFO_TID = "lock/info";
    /**
     * Bill detail under user/. Paged bills use CAPITAL_DETAIL ("user/pageBills").
     */
    public final static String BILL_DETAIL = "user/billDetail";
    /**
     * Lucky-draw chance count. The paged record list is LUCKY_DRAW_LIST, defined next.
     */
    public final static String LUCKY_DRAW_CHANCE = "user/luckyDrawChance";
    /**
     * Paged record of lucky-draw chances, following the user/page… naming used by other paged user
     * lists.
     */
    public final static String LUCKY_DRAW_LIST = "user/pageLuckyDrawChanceRecord";
    /**
     * Paged user coupons under user/; store coupons live under store/user/.
     */
    public final static String USER_COUPONS = "user/pageCoupons";
    /**
     * Parking coordinates, under parking/ with no noAuth/ prefix, unlike the nearby-parking paths.
     */
    public final static String PARKING_INFO = "parking/coordinate";
    /**
     * Reports a successful IoT setting on a lock. The segment is a single lower-case word, so it
     * has to be matched exactly.
     */
    public final static String HUB_LOCK_IOT_SETTING = "lock/iotsettingsuccess";
    /**
     * Unfinished-trip lookup under lock/; ACTIVE_TRIP ("lock/activeTrip") is a separate path.
     */
    public final static String UN_FINISH_TRIP = "lock/unFinishTrip";
    /**
     * Starts with a slash like PAY_NOW_PAY_QUERY, so under standard relative-URL resolution it
     * drops any path on the base URL. RIDING_CARD_BUY and PASS_CARD use ridingCard/ without the
     * slash.
     */
    public final static String PASS_CODE_REDEEM = "/ridingCard/redeem";
    /** 修改个人资料 */
    public static final String UPDATE_USER_INFO = "user/update";
    /**
     * A single segment with no prefix group, so it resolves directly beneath whatever base URL it
     * is joined to.
     */
    public final static String APP_LOG_OUT = "logout";
    /**
     * Refunds the user's deposit. The cdb deposit refund is the separate CDB_REFUND_DEPOSIT path.
     */
    public static final String REFUND_DEPOSIT = "user/deposit/refund";
    /**
     * 行程状态长轮询
     */
    public static final String LONG_POLLING_STATUS = "longPolling/trip";
    /**
     * Same string as LONG_POLLING_STATUS just above, so the two names are interchangeable until
     * one value changes.
     */
    public static final String LONG_POLLING_STATUS_PATH_URL = "longPolling/trip";
    /**
     * 强制结束行程
     */
    public static final String FORCE_END_TRIP = "lock/forceEnd";
    /**
     * 恢复出厂设置成功
     */
    public static final String RESTORE_FACTORY = "lock/reset/success";
    /**
     * 寻车
     */
    public static final String FIND_DEVICE = "lock/ring ";

    /**
     * 开关灯
     */
    public static final String OPEN_CLOSE_LIGHT = "lock/command";

    /**
     * 万圣节抽奖机会
     */
    public static final String HALLOWEEN_DRAW_CHANCE_QUERY = "event/draw/Halloween/opportunity";

    /**
     * 万圣节开始抽奖
     */
    public static final String HALLOWEEN_DRAW_START = "event/draw/Halloween/start";
    /**
     * 车辆丢失
     */
    public static final String DEVICE_MISS = "lock/missing";
    /**
     * 开锁
     */
    public static final String OPEN_LOCK = "lock/open";
    /**
     * 结束行程
     */
    public static final String END_TRIP = "lock/close";
    /**
     * 结束行程-扫码
     */
    public static final String END_TRIP_SCAN_CODE = "parking/scanCode";
    /**
     * 设备信息
     */
    public static final String LOCK = "lock";
    /**
     * 更新行程时间
     */
    public static final String UPDATE_TP_TIME = "lock/trip/updateTpTime";
    /**
     * 我们的位置 公告
     */
    public static final String USER_DEPLOYMENT = "user/deployment";
    /**
     * First of four event/krathong/ paths for the coin total, coin history, fetching a coin and
     * checking a trip.
     */
    public final static String GET_GOLD_COINS_TOTAL = "event/krathong/coin";
    /**
     * Coin history under the same event/krathong/ prefix as GET_GOLD_COINS_TOTAL.
     */
    public final static String GET_GOLD_COINS_HISTORY = "event/krathong/coinHistory";
    /**
     * Fetches a coin; it shares the event/krathong/ prefix with the total and history paths.
     */
    public final static String FETCH_COIN = "event/krathong/fetchCoin";
    /**
     * Checks a trip for coins, the last of the event/krathong/ group.
     */
    public final static String CHECK_TRIP_COIN = "event/krathong/checkTrip";

    /**
     * 获取主页预约状态
     */
    public final static String VEHICLE_RESERVATION_ING = "user/reserve/order";
    /**
     * Cancels a reservation. VEHICLE_RESERVATION_ING reads the current order under the same
     * user/reserve/ prefix.
     */
    public final static String VEHICLE_RESERVATION_CANCEL = "user/reserve/cancel";
    /**
     * Reservation history, extending VEHICLE_RESERVATION_ING's user/reserve/order with a history
     * segment.
     */
    public final static String VEHICLE_RESERVATION_HISTORY = "user/reserve/order/history";
    /**
     * 积分记录
     */
    public final static String USER_CREDIT_LIST = "user/pagePointHistory";

    /**
     * 合作商户列表
     */
    public final static String PARTNER_SHOP_LIST = "store/user/getStoreList";

    /**
     * Store list under noAuth/, the counterpart of PARTNER_SHOP_LIST ("store/user/getStoreList")
     * with a different prefix and no store/user/ segment.
     */
    public final static String PARTNER_SHOP_LIST_NOAUTH = "noAuth/getStoreList";

    /**
     * Brand store list under store/user/, next to PARTNER_SHOP_LIST.
     */
    public final static String PARTNER_BRAND_SHOP_LIST = "store/user/getBrandStoreList";

    /**
     * Fetches one brand by id under store/user/. The name says DES, but the path is getBrandById.
     */
    public final static String PARTNER_BRAND_DES = "store/user/getBrandById";

    /**
     * 修改店铺信息
     */
    public final static String COFFEE_STORE_INFO_MODIFY = "store/admin/updateStore";

    /**
     * Single store by id under store/user/. COFFEE_STORE_INFO_MODIFY writes through store/admin/
     * instead.
     */
    public final static String COFFEE_STORE_INFO = "store/user/getStoreById";

    /**
     * 兑换码使用
     */
    public final static String COFFEE_STORE_REDEEM = "store/admin/redeem";

    /**
     * 优惠券支付
     */
    public final static String COFFEE_STORE_COUPON_PAY = "store/user/pay";

    /**
     * 兑换优惠券
     */
    public final static String COFFEE_STORE_COUPONS_REDEEM = "store/user/exchange";

    /**
     * 删除失效的兑换码
     */
    public final static String COFFEE_STORE_REDEEMED_COUPONS_CLEAR = "store/user/deleteCoupon";


    /**
     * 已兑换优惠券详情
     */
    public final static String COFFEE_STORE_REDEEMED_COUPONS_DETAIL = "store/user/getUserCoupon";

    /**
     * 已兑换优惠券状态
     */
    public final static String COFFEE_STORE_REDEEMED_COUPONS_STATUS = "store/user/couponStatus";

    /**
     * 已兑换优惠券列表
     */
    public final static String COFFEE_STORE_REDEEMED_COUPONS_LIST = "store/user/pageUserCoupon";

    /**
     * 店铺优惠券列表
     */
    public final static String COFFEE_STORE_COUPONS = "store/user/pageStoreCoupon";

    /**
     * 核销详情
     */
    public final static String COFFEE_STORE_UNDER_WRITE_DETAIL = "store/admin/getStoreRedeem";

    /**
     * 核销数量
     */
    public final static String COFFEE_STORE_UNDER_WRITE_COUNT = "store/admin/getStoreRedeemCount";

    /**
     * 导出核销列表
     */
    public final static String COFFEE_STORE_UNDER_WRITE_LIST_EXPORT = "store/admin/export";

    /**
     * 核销列表
     */
    public final static String COFFEE_STORE_UNDER_WRITE_LIST = "store/admin/pageUserRedeem";

    /**
     * 查询用户所属店铺
     */
    public final static String COFFEE_STORE_USER_CHECK = "store/user/getStoreByUser";
    /**
     * 提交订单信息确认
     */
    public final static String COFFEE_STORE_SUBMIT_INFO = "store/user/submitInfo";
    /**
     * 提交订单
     */
    public final static String COFFEE_STORE_SUBMIT = "store/user/submit";
    /**
     * 常用兑换码
     */
    public final static String USER_REDEEM_CODE_USUAL = "user/redeemCodeUsual";
    /**
     * 未使用的骑行卡优惠券
     */
    public final static String BUY_RIDE_CARD_COUPON = "user/unusedPassCoupon/all";
    /**
     * CDB 店铺列表
     */
    public final static String CDB_SEARCH_SHOP_LIST = "cdb/getShopList";
    /**
     * MoEngage 邮件订阅
     */
    public final static String MOENGAGE_EMAIL_SUBSCRIB = "engage/subscribe";
    /**
     * sg new year 2022
     */
    public final static String SG_NEW_YEAR_ACTIVITY_INFO = "event/lunarNewYear/oranges2022/get";

    /**
     * Record list for the same event/lunarNewYear/oranges… event as SG_NEW_YEAR_ACTIVITY_INFO,
     * which reads the current state.
     */
    public final static String SG_NEW_YEAR_ACTIVITY_HISTORY_INFO = "event/lunarNewYear/oranges2022/record/list";

    /**
     * Start of the cdb/ group. This one is the paged order history, and CDB_HISTORY_ORDER_DETAIL
     * reads a single order.
     */
    public final static String CDB_HISTORY_ORDER_LIST = "cdb/order/page";

    /**
     * Order lookup by id under cdb/order/.
     */
    public final static String CDB_HISTORY_ORDER_DETAIL = "cdb/order/orderId";

    /**
     * Reads the cdb deposit detail; the two constants that follow pay and refund that deposit.
     */
    public final static String CDB_DEPOSIT = "cdb/deposit/detail";

    /**
     * Pays the cdb deposit out of balance. It lives directly under cdb/, not under cdb/deposit/.
     */
    public final static String CDB_DEPOSIT_PAY_BY_BALANCE = "cdb/payDepositByBalance";

    /**
     * Refunds the cdb deposit under cdb/deposit/, separate from the user deposit refund
     * REFUND_DEPOSIT.
     */
    public final static String CDB_REFUND_DEPOSIT = "cdb/deposit/refund";

    /**
     * Starts a cdb rental. The order paths below poll and read the order it creates.
     */
    public final static String CDB_RENT = "cdb/rent";

    /**
     * Issue report for cdb; ride issues use NEW_FEEDBACK_PATH_URL ("user/reportIssue").
     */
    public final static String CDB_USER_REPORT = "cdb/reportIssue";

    /**
     * Long-polls a cdb order, the cdb counterpart of LONG_POLLING_STATUS for trips.
     */
    public final static String CDB_ORDER_POLL = "cdb/order/longPolling";
    /**
     * Ongoing cdb order. CDB_IN_USING extends this same path with an orderId segment.
     */
    public final static String CDB_ORDER_ONGOING = "cdb/order/ongoing";

    /**
     * Ongoing order addressed by id; it is CDB_ORDER_ONGOING plus /orderId.
     */
    public final static String CDB_IN_USING = "cdb/order/ongoing/orderId";

    /**
     * Queries one cdb shop, while CDB_SEARCH_SHOP_LIST ("cdb/getShopList") lists shops.
     */
    public final static String CDB_QUERY_SHOP = "cdb/shop/query";

    /**
     * Nearby cdb shops under noAuth/, like the other nearby-map paths that carry that prefix.
     */
    public final static String CDB_NEAR_JG = "noAuth/cdb/shop/nearby";
    /**
     * 进行中的行程
     */
    public final static String ACTIVE_TRIP = "lock/activeTrip";
    /**
     * 行程支付
     */
    public final static String TRIP_PAY = "lock/tripPay";

    /**
     * Reads a trip's score. TRIP_SCORE_AA is the matching addScore path.
     */
    public final static String TRIP_SCORE_CHECK = "lock/trip/score";

    /**
     * Adds a trip score under lock/trip/, mirroring CDB_SCORE_AA under cdb/order/.
     */
    public final static String TRIP_SCORE_AA = "lock/trip/addScore";

    /**
     * Reads a cdb order score; it parallels TRIP_SCORE_CHECK with cdb/order/ in place of
     * lock/trip/.
     */
    public final static String CDB_SCORE_CHECK = "cdb/order/score";

    /**
     * Adds a cdb order score under cdb/order/.
     */
    public final static String CDB_SCORE_AA = "cdb/order/addScore";

    /**
     * First of five activity/…/page list paths for riding, walking, invoices, cdb and rewards.
     */
    public final static String AC_RIDE_LIST = "activity/riding/page";
    /**
     * Walking activity page. The walk history list itself is WALK_HIS_LIST ("walk/trip/list").
     */
    public final static String AC_WALK_LIST = "activity/walk/page";
    /**
     * Invoice activity page under activity/.
     */
    public final static String AC_INVOICE_LIST = "activity/invoice/page";
    /**
     * Cdb activity page, the activity/ counterpart of CDB_HISTORY_ORDER_LIST.
     */
    public final static String AC_CDB_LIST = "activity/cdb/page";
    /**
     * Reward activity page, the last of the activity/…/page lists.
     */
    public final static String AC_REWARD_LIST = "activity/reward/page";
    /**
     * Tip count for the activity section; unlike its neighbours it is not a paged list.
     */
    public final static String AC_TIPS_COUNT = "activity/tipsCount";
    /**
     * Ride trip statistics under lock/trip/, parallel to WALK_TOTAL_STATISTIC's
     * walk/trip/statistics.
     */
    public final static String TRAVEL_STATISTICS = "lock/trip/statistics";
    /**
     * Ride trip path, parallel to WALK_PATH ("walk/trip/path").
     */
    public final static String TRAVEL_PATH = "lock/trip/path";

    /**
     * Shares a trip. SHARE_TRIP_REWARD extends this path with /complete.
     */
    public final static String SHARE_TRIP = "lock/trip/share";
    /**
     * Completion of a trip share, reached at SHARE_TRIP plus /complete.
     */
    public final static String SHARE_TRIP_REWARD = "lock/trip/share/complete";
    /**
     * 购买骑行卡 骑行卡列表
     */
    public final static String PASS_CARD = "ridingCard/list";
    /**
     * Buys a riding card. PASS_CARD lists the cards under the same ridingCard/ prefix.
     */
    public final static String RIDING_CARD_BUY = "ridingCard/buy";

    /**
     * Reads the auto-renew riding card setting, whose off switch is PASS_AUTO_RENEW_OFF.
     */
    public final static String PASS_AUTO_RENEW_DETAIL = "ridingCard/autoRidingCard";
    /**
     * Turns auto-renew off under ridingCard/, the counterpart of PASS_AUTO_RENEW_DETAIL.
     */
    public final static String PASS_AUTO_RENEW_OFF = "ridingCard/offAutoRidingCard";

    /**
     * Pass purchase history. It sits under user/ rather than ridingCard/.
     */
    public final static String PASS_BUY_HISTORY = "user/pageUserPass";
    /**
     * 资金明细
     */
    public final static String CAPITAL_DETAIL = "user/pageBills";
    /**
     * 月度账单
     */
    public final static String MOTH_BILL = "user/invoices";
    /**
     * First of five exclusive/ paths, for the current pass, ordering, buying, history and return.
     */
    public final static String CHECKOUT_EXCLUSIVE_PASS = "exclusive/current";
    /**
     * Exclusive pass listing, mapped to exclusive/order.
     */
    public final static String EXCLUSIVE_PASS_LIST = "exclusive/order";
    /**
     * Buys an exclusive pass under exclusive/.
     */
    public final static String EXCLUSIVE_PASS_BUY = "exclusive/buy";
    /**
     * Paged exclusive purchase history under exclusive/.
     */
    public final static String EXCLUSIVE_BUY_HISTORY = "exclusive/pageHistory";
    /**
     * Returns an exclusive pass, the last of the exclusive/ group.
     */
    public final static String USER_RETURN_EXCLUSIVE = "exclusive/return";

    /**
     * 月度账单下载通知
     */
    public final static String MOTH_BILL_DOWNLOAD_NOTIFY = "user/invoice/download";

    /**
     * wallet menu list
     */
    public final static String WALLET_MENU_LIST = "menu/list";

    /**
     * 使用Promotion code
     */
    public final static String USE_PROMOTION_CODE = "user/usePromo";
    /**
     * bind third party account
     */
    public static final String BIND_FC_ACCOUNT = "user/thirdParty/fbBinding";
    /**
     * Google binding. It sits beside BIND_FC_ACCOUNT under user/thirdParty/ and pairs with
     * UNBIND_THIRD_ACCOUNT for removal.
     */
    public static final String BIND_GOOGLE_ACCOUNT = "user/thirdParty/googleBinding";
    /**
     * Deletes the user account under user/.
     */
    public static final String DELETE_ACCOUNT = "user/delete";
    /**
     * Binds an email to the current user under user/, apart from the noAuth/ email login and
     * binding paths used before sign-in.
     */
    public static final String BIND_EMAIL = "user/bindingEmail ";
}
