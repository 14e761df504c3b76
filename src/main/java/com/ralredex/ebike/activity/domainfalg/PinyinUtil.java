/*
 * Converts a string to pinyin with no separator between syllables. If the conversion throws, it
 * returns an empty string instead.
 */
package com.ralredex.ebike.activity.domainfalg;

import com.github.promeg.pinyinhelper.Pinyin;
import com.ralredex.ebike.utils.L;

public class PinyinUtil {
    public static String getPingYin(String str) {
        String tempStr = "";
        try {
            tempStr = Pinyin.toPinyin(str, "");
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return tempStr;
    }
}
