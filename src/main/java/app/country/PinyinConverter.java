/*
 * Turns Chinese text into pinyin with the syllables joined by an empty separator;
 * Country.getPinyin uses it to build its cached sort key.
 */
package app.country;

import com.github.promeg.pinyinhelper.Pinyin;
import app.util5.Logger;

public class PinyinConverter {

    /**
     * 将汉字转换为拼音（无分隔符），出错时返回空串
     */
    public static String toPinyin(String input) {
        try {
            return Pinyin.toPinyin(input, "");
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return "";
    }
}
