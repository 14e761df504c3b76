// Stand-in for TinyPinyin's Pinyin (com.github.promeg.pinyinhelper): Chinese characters to upper-case pinyin
// without tones, other characters kept, joined by the separator. The readings come from pinyin4j (served);
// a character with several readings takes the first.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    public static boolean isChinese(char c) {
        return toReading(c) != null;
    }

    public static String toPinyin(char c) {
        String reading = toReading(c);
        return reading != null ? reading : String.valueOf(c);
    }

    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) return str;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            out.append(toPinyin(str.charAt(i)));
            if (i != str.length() - 1) out.append(separator);
        }
        return out.toString();
    }

    private static String toReading(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return readings != null && readings.length > 0 ? readings[0] : null;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
    }
}
