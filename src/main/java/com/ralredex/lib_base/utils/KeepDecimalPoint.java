/*
 * Rounds, formats and combines decimal values, mostly by converting doubles to BigDecimal so the
 * arithmetic avoids binary floating-point error before converting back. The double helpers round
 * half-up or toward negative infinity, and subtraction and multiplication clamp negative results
 * to 0; the String helpers format with a fixed pattern.
 */
package com.ralredex.lib_base.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class KeepDecimalPoint {

    /**
     * 保留N位小数(四舍五入)
     *
     * @param n
     * @param value
     * @return double
     */
    public static double remainN(int n, double value) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored as 2.67499999...,
        // rounds to 2.67 with n = 2, while remainM uses BigDecimal.valueOf and gives 2.68.
        BigDecimal valueBigDecimal = new BigDecimal(value);
        return valueBigDecimal.setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 保留N位小数(四舍五入)
     *
     * @param n
     * @param value
     * @return double
     */
    public static double remainN(int n, String value) {
        // The string is parsed exactly, so "2.675" with n = 2 gives 2.68; a non-numeric or empty
        // string throws NumberFormatException.
        BigDecimal valueBigDecimal = new BigDecimal(value);
        return valueBigDecimal.setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 两个小数相加
     *
     * @param value1
     * @param value2
     * @return double
     */
    public static double addBetweenDouble(double value1, double value2) {
        BigDecimal valueBigDecimal = BigDecimal.valueOf(value1);
        BigDecimal valueBigDecimal2 = BigDecimal.valueOf(value2);
        return valueBigDecimal.add(valueBigDecimal2).doubleValue();
    }

    /**
     * 计算平均值
     *
     * @param value1
     * @param value2
     * @return double
     */
    public static double calculateAverage(double value1, int value2) {
        if (value2 <= 0) {
            return 0;
        }
        BigDecimal bigDecimal = BigDecimal.valueOf(value1);
        BigDecimal divide = new BigDecimal(value2);

        // Divides to 10 places rounding toward negative infinity, then cuts to 2 places the same
        // way: 10.0 over 3 gives 3.3333333333 then 3.33, and 2.0 over 3 gives 0.66, not 0.67.
        return bigDecimal.divide(divide, 10, RoundingMode.FLOOR).setScale(2, RoundingMode.FLOOR).doubleValue();
    }

    /**
     * 两个小数相乘
     *
     * @return double
     */
    public static double multiplyBetweenDouble(double value1, long value2) {
        BigDecimal valueBigDecimal = BigDecimal.valueOf(value1);
        BigDecimal valueBigDecimal2 = BigDecimal.valueOf(value2);
        double result = valueBigDecimal.multiply(valueBigDecimal2).doubleValue();
        // Negative products are clamped to 0, so -1.5 times 2 returns 0.0.
        if (result < 0) {
            result = 0;
        }
        return result;
    }


    /**
     * 保留一位小数
     *
     * @param distance double
     * @return String
     */
    public static String remain1(double distance) {
        return remainDecimalPoint(distance, "0.0");
    }

    public static String remain2(double distance) {
        return remainDecimalPoint(distance, "0.00");
    }

    public static String remain3(double distance) {
        return remainDecimalPoint(distance, "0.000");
    }

    public static String remain7(double distance) {
        return remainDecimalPoint(distance, "0.0000000");
    }

    /**
     * str is a DecimalFormat pattern; English symbols with '.' as separator keep the output
     * independent of the device locale, and the default HALF_EVEN rounding applies, so
     * remain2(3.14159) gives "3.14", remain1(0.25) gives "0.2" and remain2(0.5) gives "0.50".
     */
    public static String remainDecimalPoint(double distance, String str) {
        DecimalFormat formater = new DecimalFormat(str);
        formater.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        symbols.setDecimalSeparator('.');
        formater.setDecimalFormatSymbols(symbols);
        return formater.format(distance);
    }

    /**
     * 保留N位小数(有四舍五入)
     *
     * @param n
     * @param value
     * @return double
     */
    public static double remainM(int n, double value) {
        BigDecimal valueBigDecimal = BigDecimal.valueOf(value);
        return valueBigDecimal.setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String remainThree(double value) {
        // %.3f uses the default locale, so the separator can be a comma, unlike
        // remainDecimalPoint. Only one trailing zero is removed: 1.5 becomes "1.500" then "1.50",
        // and 2.0 becomes "2.00".
        String resultStr = String.format("%.3f", value);
        if (TextUtils.isEmpty(resultStr)) {
            return "";
        }
        LogUtil.getInstance().e("test", "保留3位结果 -----------> " + resultStr);
        int lastIndex = resultStr.length() - 1;
        LogUtil.getInstance().e("test", "最后一位下标 -----------> " + lastIndex);
        char lastIndexStr = resultStr.charAt(lastIndex);
        if ("0".equals(String.valueOf(lastIndexStr))) {
            resultStr = resultStr.substring(0, lastIndex);
            LogUtil.getInstance().e("test", "最终保留结果 -----------> " + resultStr);
        }
        return resultStr;
    }

    /**
     * 两个小数相减
     *
     * @return double
     */
    public static double subBetweenDouble(double value1, double value2) {
        BigDecimal valueBigDecimal = BigDecimal.valueOf(value1);
        BigDecimal valueBigDecimal2 = BigDecimal.valueOf(value2);
        double result = valueBigDecimal.subtract(valueBigDecimal2).doubleValue();
        // Clamped at 0, so 1.0 minus 2.5 returns 0.0 rather than -1.5.
        if (result < 0) {
            result = 0;
        }
        return result;
    }

}
