/*
 * Posts app-wide notifications on the default greenrobot EventBus. Each method builds a new
 * MessageEvent, stamps it with one ActionCode value and, for a few codes, a payload. It then posts
 * the event at once, so no state is shared between calls. Callers need no reference to the
 * receivers; any subscriber registered for MessageEvent receives the event and reads the code.
 */
package com.ralredex.ebike.event;

import com.ralredex.ebike.bean.data.AdBannerInfo;

import org.greenrobot.eventbus.EventBus;

public class  CommonEventHelp {

    /**
     * A null banner returns without posting anything, so subscribers never receive a SHOW_BANNER
     * event with an empty source.
     */
    public static void showAdBanner(AdBannerInfo info){
        if(info==null){
            return;
        }
        MessageEvent event=new MessageEvent();
        event.setActionCode(ActionCode.SHOW_BANNER);
        // The banner travels as the event's generic source. TopHelp.showBanner casts that source
        // back to AdBannerInfo, so this code must always carry that type.
        event.setSource(info);
        EventBus.getDefault().post(event);
    }

    public static void uploadPushToken(){
        MessageEvent event=new MessageEvent();
        event.setActionCode(ActionCode.UPLOAD_PUSH_TOKEN);
        EventBus.getDefault().post(event);
    }

    /**
     * 通知刷新兑换码
     */
    public static void notifyRedeemRefresh(){
        MessageEvent event=new MessageEvent();
        event.setActionCode(ActionCode.REFRESH_REDEEM);
        EventBus.getDefault().post(event);
    }

    public static void refreshChallengePoints(){
        MessageEvent event=new MessageEvent();
        event.setActionCode(ActionCode.REFRESH_CHALLENGE_POINTS);
        EventBus.getDefault().post(event);
    }

    /**
     * Although the method is named after resetting a flag, it posts the code for closing the
     * parking dialog. Receivers act on that code.
     */
    public static void resetCheckParkingFlag(){
        MessageEvent event=new MessageEvent();
        event.setActionCode(ActionCode.CLOSE_ACTION_PARKING_DIALOG_CODE);
        EventBus.getDefault().post(event);
    }

    public static void motorResetResult(boolean resetResult){
        MessageEvent event=new MessageEvent();
        event.setActionCode(ActionCode.MOTOR_RESET_RESULT_CODE);
        // The boolean result rides on the event itself, so a receiver of MOTOR_RESET_RESULT_CODE
        // reads the outcome from the event rather than from a separate source.
        event.setMotorResetResult(resetResult);
        EventBus.getDefault().post(event);
    }

    public static void showHowToUseDialog(){
        MessageEvent event=new MessageEvent();
        event.setActionCode(ActionCode.SHOW_HOW_TO_USE);
        EventBus.getDefault().post(event);
    }

    public static void refreshShopOrderDetail(){
        MessageEvent event=new MessageEvent();
        event.setActionCode(ActionCode.REFRESH_SHOP_ORDER_DETAIL);
        EventBus.getDefault().post(event);
    }

    public static void notifyLoginSuccess(boolean isNewUser){
        MessageEvent event=new MessageEvent();
        event.setActionCode(ActionCode.LOGIN_SUCCESS_NOTIFY);
        // Success is hard-set to true, so this method only ever reports a successful login. The
        // new-user flag is the only thing that varies between calls.
        event.setSuccess(true);
        event.setNewUser(isNewUser);
        EventBus.getDefault().post(event);
    }

    public static void resetTemp(){
        MessageEvent event=new MessageEvent();
        event.setActionCode(ActionCode.RESET_TEMP);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts the code that asks for user info to be refreshed after unlocking. Despite the method
     * name, it sends no payload.
     */
    public static void unlockConditionLockOf(){
        MessageEvent event=new MessageEvent();
        event.setActionCode(ActionCode.UNLOCK_REFRESH_USER_INFO);
        EventBus.getDefault().post(event);
    }

    /**
     * The three walk methods below post RESTART_WALK_POLL, WALK_FINISH and WALK_CHECK_POLL_STATUS.
     * Each event carries only its code.
     */
    public static void restartWalkPoll(){
        MessageEvent event=new MessageEvent();
        event.setActionCode(ActionCode.RESTART_WALK_POLL);
        EventBus.getDefault().post(event);
    }

    public static void walkFinish(){
        MessageEvent event=new MessageEvent();
        event.setActionCode(ActionCode.WALK_FINISH);
        EventBus.getDefault().post(event);
    }

    public static void walkCheckPollStatus(){
        MessageEvent event=new MessageEvent();
        event.setActionCode(ActionCode.WALK_CHECK_POLL_STATUS);
        EventBus.getDefault().post(event);
    }

}
