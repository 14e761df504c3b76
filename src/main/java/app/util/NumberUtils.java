package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {

    /**
     * 加法运算，避免出现 0.598115502+0.198115502=0.796231004000000 的情况
     * @param num1 第一个加数
     * @param num2 第二个加数
     * @return 返回两数相加的结果
     */
    public static double add2(double num1, double num2) {
        // valueOf goes through Double.toString, so 0.1 + 0.2 gives 0.3 instead of
        // 0.30000000000000004.
        BigDecimal bigDecimalA = BigDecimal.valueOf(num1);
        BigDecimal bigDecimalB = BigDecimal.valueOf(num2);
        return bigDecimalA.add(bigDecimalB).doubleValue();
    }

    /**
     * 将 double 值除以一个 int 值，使用向下取整和保留两位小数的方式。
     *
     * @param dividend 被除数（double 类型），表示进行除法运算时的被除值。
     * @param divisor  除数（int 类型），表示进行除法运算时的除值。
     * @return 返回保留两位小数且向下取整的除法结果。如果除数小于等于 0，则返回 0.0。
     */
    public static double divideByInt(double dividend, int divisor) {
        // Zero or negative divisors return 0.0 instead of throwing ArithmeticException.
        if (divisor <= 0) {  // 除数必须大于0
            return 0.0;
        }

        // 将 double 转换为 BigDecimal 进行计算，确保精度
        BigDecimal bigDividend = BigDecimal.valueOf(dividend);  // 被除数转为 BigDecimal
        BigDecimal bigDivisor = BigDecimal.valueOf(divisor);    // 除数转为 BigDecimal

        // 使用 divide 方法进行除法运算，并设置保留两位小数和向下取整的策略
        return bigDividend.divide(bigDivisor, 10, RoundingMode.FLOOR)  // 设置保留 10 位小数并向下取整
                .setScale(2, RoundingMode.FLOOR)  // 保留 2 位小数并向下取整
                .doubleValue();  // 转换为 double 返回
    }

    /**
     * 将 double 值除以一个 double 值，使用向下取整和保留两位小数的方式。
     *
     * @param dividend 被除数（double 类型），表示进行除法运算时的被除值。
     * @param divisor  除数（double 类型），表示进行除法运算时的除值。
     * @return 返回保留两位小数且向下取整的除法结果。如果除数小于等于 0.0，则返回 0.0。
     */
    public static double divideByDouble(double dividend, double divisor) {
        // Same as divideByInt: 7.5/2.0 gives 3.75, and 1.0/3.0 gives 0.33.
        if (divisor <= 0.0) {  // 除数必须大于0
            return 0.0;
        }

        // 将 double 转换为 BigDecimal 进行计算，确保精度
        BigDecimal bigDividend = BigDecimal.valueOf(dividend);  // 被除数转为 BigDecimal
        BigDecimal bigDivisor = BigDecimal.valueOf(divisor);    // 除数转为 BigDecimal

        // 使用 divide 方法进行除法运算，并设置保留两位小数和向下取整的策略
        return bigDividend.divide(bigDivisor, 10, RoundingMode.FLOOR)  // 设置保留 10 位小数并向下取整
                .setScale(2, RoundingMode.FLOOR)  // 保留 2 位小数并向下取整
                .doubleValue();  // 转换为 double 返回
    }


    /**
     * 计算两个数的乘积，结果保证大于等于零
     * @param num1 第一个数（double类型）
     * @param num2 第二个数（long类型）
     * @return 如果乘积小于零，返回0；否则返回乘积
     */
    public static double multiplyNonNegative(double num1, long num2) {
        // 使用 BigDecimal 来避免浮点数精度问题
        BigDecimal bdm1 = BigDecimal.valueOf(num1);  // 将 double 转换为 BigDecimal
        // A negative product is clamped to 0, for example -1.5 × 2 gives 0.
        BigDecimal bdm2 = BigDecimal.valueOf(num2);  // 将 long 转换为 BigDecimal

        // 计算乘积
        BigDecimal result = bdm1.multiply(bdm2);

        // 如果结果小于零，返回 0，否则返回乘积
        return result.doubleValue() < 0 ? 0 : result.doubleValue();
    }


    /**
     * 计算 num1 * num2 的乘积，保留两位小数，使用 RoundingMode.DOWN 作为舍入模式
     *
     * @param num1 被乘数，类型为 double
     * @param num2 乘数，类型为 long
     * @return 计算结果，类型为 double
     */
    public static double multiplyRoundDown(double num1, long num2) {
        // 将 double 转换为 BigDecimal 以避免浮点数精度问题
        BigDecimal bdm1 = BigDecimal.valueOf(num1);
        // 将 long 转换为 BigDecimal
        BigDecimal bdm2 = BigDecimal.valueOf(num2);
        // 进行乘法运算
        BigDecimal result = bdm1.multiply(bdm2);
        // 设置精度并向下舍入
        result = result.setScale(2, RoundingMode.DOWN);
        // 若结果小于 0，返回 0，否则返回实际结果
        return result.doubleValue() < 0 ? 0 : result.doubleValue();
    }


    /**
     * 格式化double类型的数字，保留一位小数。
     *
     * @param value 要格式化的double值。
     * @return 格式化后的字符串，如“1.0”或“2.5”。
     */
    public static String formatOneDecimal(double value) {
        return format(value,"0.0");
    }

    /**
     * 格式化double类型的数字，保留两位小数。
     *
     * @param value 要格式化的double值。
     * @return 格式化后的字符串，如“1.00”或“2.50”。
     */
    public static String formatTwoDecimals(double value) {
        // DecimalFormat rounds half-even by default, so 0.125 gives "0.12" and 0.135 gives "0.14".
        return format(value,"0.00");
    }

    /**
     * 格式化double类型的数字，保留三位小数。
     *
     * @param value 要格式化的double值。
     * @return 格式化后的字符串，如“1.000”或“2.500”。
     */
    public static String formatThreeDecimals(double value) {
        return format(value,"0.000");
    }

    /**
     * 格式化double类型的数字，保留7位小数
     * @param value 要格式化的double值。
     * @return 格式化后的字符串，如“116.3859000”
     */
    public static String formatSevenDecimals(double value) {
        // Seven places is about 1 cm of latitude, for example 116.3859 gives "116.3859000".
        return format(value,"0.0000000");
    }

    /**
     * 使用DecimalFormat格式化double类型的数字。
     *
     * @param value  要格式化的double值。
     * @param format 格式化的模式，如"0.00"表示保留两位小数。
     * @return 格式化后的字符串。
     */
    public static String format(double value, String format) {
        // The English symbols keep '.' as the separator whatever the device locale, so the output
        // parses back with Double.valueOf.
        DecimalFormat formatter = new DecimalFormat(format);
        // Use English locale symbols so that '.' is the decimal separator
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        // Apply DecimalFormatSymbols to the DecimalFormat instance
        formatter.setDecimalFormatSymbols(symbols);

        symbols.setDecimalSeparator('.');

        return formatter.format(value);
    }

    /**
     * 将浮点数四舍五入到指定的小数位数
     *
     * 该方法使用BigDecimal类对传入的浮点数进行四舍五入操作，以提供更高的精度控制
     * 它首先将double值转换为BigDecimal对象，然后设置其小数位数和舍入模式
     * 最后，它将BigDecimal对象转换回double值并返回
     *
     * @param bits 保留的小数位数，决定了结果中小数点后面的数字个数
     * @param v 要四舍五入的浮点数
     * @return 返回四舍五入后的double值
     */
    public static double roundTo(int bits, double v) {
        // valueOf uses the shortest decimal string, so roundTo(2, 2.675) gives 2.68.
        BigDecimal b1 = BigDecimal.valueOf(v);
        return b1.setScale(bits, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 将浮点数四舍五入到指定的小数位数。
     *
     * 该方法使用BigDecimal类来确保精度，以避免浮点数运算中的舍入误差。
     *
     * @param bits 保留的小数位数，决定了结果的精确度。
     * @param v 需要四舍五入的double值。
     * @return 四舍五入后的double值，保持指定的小数位数。
     */
    public static double roundDoubleTo(int bits, double v) {
        // new BigDecimal(v) keeps the exact binary value, 2.67499999…, so roundDoubleTo(2, 2.675)
        // gives 2.67, unlike roundTo.
        BigDecimal b1 = new BigDecimal(v);
        return b1.setScale(bits, BigDecimal.ROUND_HALF_UP).doubleValue();
    }



    /**
     * 将double类型的数值(距离计算出来的结果)格式化为保留3位小数的字符串，同时去除字符串末尾的"0"字符。
     * 此方法首先将double值格式化为字符串，保留3位小数；然后去除末尾所有的"0"字符，
     * 若小数部分全部去除，则同时去除小数点。这一步骤是为了处理诸如"23.300"应显示为"23.3"的情况。
     *
     * @param value 需要格式化的double值。
     * @return 格式化后的字符串，如果输入值结果为"23.300"，返回"23.3"。
     */
    public static String formatTrimmed(double value) {
        // 将double值格式化为保留3位小数的字符串
        String str = String.format("%.3f", value);
        // 如果结果为空，则返回空字符串
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        Logger.getInstance().log("test","保留3位结果 -----------> "+str);

        // 获取字符串的最后一位索引
        int index = str.length() - 1;
        Logger.getInstance().log("test","最后一位下标 -----------> "+index);
        // 去除末尾所有的字符"0"
        while ("0".equals(String.valueOf(str.charAt(index)))) {
            // All trailing zeros are removed: "23.300" becomes "23.3" and "23.000" becomes
            // "23".
            str = str.substring(0, index);
            index--;
            Logger.getInstance().log("test","最终保留结果 -----------> "+str);
        }
        // 小数部分全部去除时，同时去除小数点
        if (!Character.isLetterOrDigit(str.charAt(index))) {
            str = str.substring(0, index);
        }
        return str;
    }

    /**
     * 减法运算，避免出现精度问题
     *
     * 该方法使用BigDecimal进行减法运算，以确保结果的精度
     * 如果结果为负数，则返回0，这主要是为了处理计算过程中可能出现的负数问题
     *
     * @param num1 被减数
     * @param num2 减数
     * @return 返回两数相减的结果如果结果为负数，则返回0
     */
    public static double subtractNonNegative(double num1, double num2) {
        // 将基本数据类型转换为BigDecimal对象，以提高精度
        BigDecimal bda = BigDecimal.valueOf(num1);
        // A negative difference is clamped to 0: 1.0 − 1.5 gives 0, and 2.5 − 1.2 gives 1.3.
        BigDecimal bdb = BigDecimal.valueOf(num2);

        // 执行减法运算，并检查结果是否为负数
        double value = bda.subtract(bdb).doubleValue();
        return value < 0 ? 0 : value;
    }


}
