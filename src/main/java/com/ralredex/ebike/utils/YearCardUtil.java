/*
 * Works out whether a year-card countdown tip should be shown and how much time is left. Both the
 * show flag and the end time come from UserInfoDepositCacheData. The time left is split into days,
 * hours, minutes and seconds, each stored as a number and as a zero-padded string. buyYearCardFlag
 * only checks whether that result is non-null.
 */
package com.ralredex.ebike.utils;

import com.ralredex.ebike.bean.YearCardRemainTipTime;
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData;

public class YearCardUtil {

    /**
     * 是否要显示年卡倒计时 true 显示  false 不显示
     */
    public static boolean  buyYearCardFlag(){
        YearCardRemainTipTime yearCardRemainTipTime = showYearCardTipInfo();
        return yearCardRemainTipTime!=null;
    }

    /**
     * 年卡提示倒计时 未到提示结束时间时返回剩余的天、时、分、秒 否则返回 null
     */
    public static YearCardRemainTipTime showYearCardTipInfo(){
        boolean showYearCardTipFlag = UserInfoDepositCacheData.newInstance().showYearCardTip();
        if (!showYearCardTipFlag){
            return null;
        }
        long yearCardTipOverTime = UserInfoDepositCacheData.newInstance().getYearCardTipOverTime();
        long currentTimeMillis = System.currentTimeMillis();
        // A non-positive end time means no tip is set, and an end time already past means the
        // countdown is over. Both return null.
        if (yearCardTipOverTime>0&& yearCardTipOverTime>currentTimeMillis){
            long diffTimeSecond = (yearCardTipOverTime - currentTimeMillis)/1000;
            // Integer division drops a final gap under 1000 ms to 0, so less than a second left
            // also counts as finished.
            if (diffTimeSecond<=0){
                return null;
            }
            YearCardRemainTipTime yearCardRemainTipTime = new YearCardRemainTipTime();
            // Example: 90061 s left gives 1 day, then 3661 s gives 1 hour, 61 s gives 1 minute and
            // 1 second, so the strings are "01", "01", "01" and "01".
            int total = (int) (diffTimeSecond/(60*60*24));
            yearCardRemainTipTime.setDayRemain(total);
            // Day counts of 100 or more keep all their digits, because only values below 10 get
            // the leading zero.
            if (total<10 ){
                yearCardRemainTipTime.setDay("0"+total);
            }else {
                yearCardRemainTipTime.setDay(String.valueOf(total));
            }


            long leftSecond = diffTimeSecond%(60*60*24);
            int hour = (int) leftSecond/(60*60);
            yearCardRemainTipTime.setHourRemain(hour);
            if (hour<10 ){
                yearCardRemainTipTime.setHour("0"+hour);
            }else {
                yearCardRemainTipTime.setHour(String.valueOf(hour));
            }

            leftSecond = leftSecond%(60*60);
            int minute = (int) leftSecond/(60);
            yearCardRemainTipTime.setMinRemain(minute);
            if (minute<10 ){
                yearCardRemainTipTime.setMin("0"+minute);
            }else {
                yearCardRemainTipTime.setMin(String.valueOf(minute));
            }

            int second = (int) leftSecond%(60);
            yearCardRemainTipTime.setSecRemain(second);
            if (second<10 ){
                yearCardRemainTipTime.setSec("0"+second);
            }else {
                yearCardRemainTipTime.setSec(String.valueOf(second));
            }

            return yearCardRemainTipTime;
        }
        return null;
    }


}
