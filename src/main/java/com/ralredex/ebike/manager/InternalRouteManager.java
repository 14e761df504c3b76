/*
 * Maps the target keys of internal H5 jumps to the activity classes that open them. The keys are
 * plain names; a target passed with INTERNAL_SCHEME still in front matches no key. The static
 * routeTable is filled by the constructor, and the single instance is built when RouteHolder is
 * first loaded through getInstance. getNavigationActivity looks a key up in the table.
 */
package com.ralredex.ebike.manager;

import android.text.TextUtils;

import com.ralredex.ebike.activity.CapitalDetailActivity;
import com.ralredex.ebike.mvp.challenge.history.ChallengeHistoryActivity;
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity;
import com.ralredex.ebike.mvp.passcard.JustScootPassActivity;
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.card.history.BuyHistoryActivity;
import com.ralredex.ebike.mvvm.ui.card.redeem.PassCodeActivity;
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity;
import com.ralredex.ebike.mvvm.ui.credit.PersonalCreditActivity;
import com.ralredex.ebike.mvvm.ui.email.bind.BindEmailActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.invite.InviteMyFriendsActivity;
import com.ralredex.ebike.mvvm.ui.trip.history.HistoricalJourneyActivity;
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity;

import java.util.HashMap;

/**
 * 内部 H5 跳转映射
 */
public class InternalRouteManager {

    public static final String INTERNAL_SCHEME          = "anywheelinternal://";
    public static final String HISTROY_TRIPS            = "tripHistory";                //历史行程
    /**
     * Not put into routeTable, so a lookup of "tripDetail" returns null.
     */
    public static final String HISTROY_TRIP_DETAIL_ROUTE= "tripDetail";                 //行程详情
    public static final String BALANCE_CHARGE           = "topUp";                      //充值
    public static final String WALLET                   = "wallet";                     //钱包
    public static final String CREDIT_SCORE             = "creditScore";                //信用分
    public static final String COUPON                   = "coupon";                     //优惠券
    public static final String INVITE_FRIENDS           = "inviteFriends";              //邀请好友
    public static final String CAPITAL_DETAILS          = "capitalDetails";             //资金明细
    public static final String MAIN_HOME                = "home";                       //跳转主页
    /**
     * RIDE_CARD and BUY_RIDE_CARD both map to JustScootPassActivity, so "pass" and "buyPass" open
     * the same screen.
     */
    public static final String RIDE_CARD                = "pass";                       //买卡
    public static final String BUY_RIDE_CARD                = "buyPass";                       //买卡
    public static final String RIDE_CARD_HISTORY        = "passHistory";                //购卡记录
    public static final String CHALLENGE_REWARD         = "challenges";                 //挑战赛-我的奖励
    /**
     * CONTACT_US and GOLD_PARKING_REWARD_RESULT are not put into routeTable, so lookups of them
     * return null.
     */
    public static final String CONTACT_US               = "contactUs";                  //联系我们
    public static final String SHOP_ORDER               = "shopOrder";                  //商城订单
    public static final String REDEEM_PASS              = "redeemPass";                 //兑换次卡码
    public static final String REWARDS_HISTORY          = "rewardsHistory";             //领取记录
    public static final String GOLD_PARKING_REWARD_RESULT = "detailsluckydraw";         //黄金停车点领取结果页
    public static final String AUTH_EMAIL                = "emailVerification";          //绑定并认证邮箱



    /**
     * Static and filled only in the constructor, so reading it before the first getInstance call
     * finds it empty.
     */
    public static final HashMap<String, Class> routeTable = new HashMap<>();

    public static InternalRouteManager getInstance() {
        return RouteHolder.get();
    }

    public InternalRouteManager() {
        //行程历史
        routeTable.clear();
        routeTable.put(HISTROY_TRIPS, HistoricalJourneyActivity.class);
        routeTable.put(BALANCE_CHARGE, BalanceChargeActivity.class);
        routeTable.put(WALLET, MyWalletActivity.class);
        routeTable.put(CREDIT_SCORE, PersonalCreditActivity.class);
        routeTable.put(COUPON, RedeemCodeActivity.class);
        routeTable.put(INVITE_FRIENDS, InviteMyFriendsActivity.class);
        routeTable.put(CAPITAL_DETAILS, CapitalDetailActivity.class);
        routeTable.put(MAIN_HOME, HostActivity.class);
        routeTable.put(RIDE_CARD, JustScootPassActivity.class);
        routeTable.put(BUY_RIDE_CARD, JustScootPassActivity.class);
        routeTable.put(RIDE_CARD_HISTORY, BuyHistoryActivity.class);
        routeTable.put(CHALLENGE_REWARD, ChallengeRewardActivity.class);
        routeTable.put(SHOP_ORDER, OrderStatusDetailActivity.class);
        routeTable.put(REDEEM_PASS, PassCodeActivity.class);
        routeTable.put(REWARDS_HISTORY, ChallengeHistoryActivity.class);
        routeTable.put(AUTH_EMAIL, BindEmailActivity.class);

    }

    /**
     * Lookup is by exact, case-sensitive key; "Wallet" returns null while "wallet" returns
     * MyWalletActivity. Empty or null targets return null, as do keys with no entry.
     */
    public Class getNavigationActivity(String target) {
        if (TextUtils.isEmpty(target)) {
            return null;
        }

        return routeTable.get(target);
    }

    /**
     * The single instance is built on first getInstance, when the JVM loads this holder class, and
     * that build fills routeTable.
     */
    public static class RouteHolder {
        public static final InternalRouteManager instance = new InternalRouteManager();

        public static InternalRouteManager get() {
            return instance;
        }
    }
}
