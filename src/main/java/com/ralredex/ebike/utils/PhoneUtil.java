/*
 * Small text helpers for phone-number input that choose a hint by country code, mask digits and
 * size hint text.
 */
package com.ralredex.ebike.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;

/**
 * 手机号码工具类
 */

public class PhoneUtil {

    /**
     * 根据国家区号废除国际主机输入提示
     *
     * @param host
     * @param content
     * @return
     */
    public static String inputPhoneHint(String host, String content,String Thailand) {
        // Only "+66" or "66" selects the Thailand hint; any other host, null included, returns the
        // general content.
        if ("+66".equalsIgnoreCase(host) || "66".equalsIgnoreCase(host)) {
            return Thailand;
        } else {
            return content;
        }
    }

    /**
     * 隐藏中间四位手机号
     * @param phone
     * @return
     */
    public static String replaceMobile(String phone){
        String temp = phone;
        int length = temp.length();
        // Four middle characters are replaced and the length is kept. For 11 characters, 7 remain,
        // which is odd, so 3 stay in front and 4 at the end: "abcdefghijk" becomes "abc****hijk".
        // For 10 characters it keeps 3 and 3. Strings of 4 or fewer come back unchanged.
        if (length >4) {
            int temp2;
            if ((length - 4)%2 == 0){
                temp2 = (length - 4)/2;
                temp = temp.substring(0,temp2)+"****"+temp.substring(length-temp2,length);
            }else {
                temp2 = (length - 4)/2;
                temp = temp.substring(0,temp2)+"****"+temp.substring(length-(temp2+1),length);
            }
        }
        return temp;
    }

    /**
     * 显示手机号小字号
     * @param content
     * @return
     */
    public static SpannedString smallHint(String content){
        SpannableString hintSpan = new SpannableString(content);
        // Size 14 with dip set to true, applied across the whole string.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14,true);
        hintSpan.setSpan(ass, 0, hintSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(hintSpan);
    }
}
