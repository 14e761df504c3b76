/*
 * Turns Double amounts into display strings, with or without a currency prefix. Every path ends in
 * formatNumber, which rounds with BigDecimal HALF_UP to the requested decimals. It then optionally
 * drops the fraction of whole amounts and adds ',' grouping with fixed US symbols, returning "-"
 * if anything throws. The prefixed variants read the prefix from CityConfig supportPhone on each
 * call, and most of them also read the grouping and whole-number switches there; for negative
 * amounts they place the minus sign before the prefix. The one-line aliases at the end only
 * forward to these methods with fixed defaults.
 */
package app.util5

import app.common.CityConfig
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * 价格格式化工具
 */
class PriceFormatter {

    companion object {
        /**
         * 数字格式化, 例如： 0.01
         * @param keepGrouping 保留 3,100 这样的数字分组格式
         * @param extraHandleInt  金额为整数时强制转为整数，不带小数点
         */
        fun formatNumber(
            amount: Double,
            remainNum: Int,
            keepGrouping: Boolean,
            extraHandleInt: Boolean
        ): String {
            return try {
                // 使用 BigDecimal 确保精确的四舍五入
                val scale = remainNum
                // BigDecimal.valueOf goes through Double.toString, so 2.675 rounds to 2.68 at
                // scale 2 without binary error. A negative scale rounds to tens or more; for
                // example, scale -1 turns 1234.0 into 1.23E+3. NaN or infinity throws here, and
                // the method returns "-".
                val bigDecimal = BigDecimal.valueOf(amount).setScale(scale, RoundingMode.HALF_UP)

                // 特殊处理：金额为整数时强制转为整数
                if (extraHandleInt && bigDecimal.stripTrailingZeros().scale() <= 0) {
                    // stripTrailingZeros can give a negative scale (100.00 becomes 1E+2 with scale
                    // -2), hence the <= 0 test; toBigInteger then restores 100. For example, 5.004
                    // with 2 decimals rounds to 5.00 and is shown without a fraction.
                    return if (keepGrouping) {
                        // US symbols fix ',' and '.' regardless of the device locale, so output
                        // never switches to a local separator.
                        val dfs = DecimalFormatSymbols(java.util.Locale.US).apply {
                            groupingSeparator = ','
                            decimalSeparator = '.'
                        }
                        // Example: 3100.00 becomes 3100 and prints as "3,100".
                        DecimalFormat("#,###", dfs).format(bigDecimal.stripTrailingZeros().toBigInteger())
                    } else {
                        // Without grouping, the same value prints as "3100".
                        bigDecimal.stripTrailingZeros().toBigInteger().toString()
                    }
                }

                // 根据 keepGrouping 选择格式化方式
                val formatted = if (keepGrouping) {
                    // 显示千位分隔符
                    val dfs = DecimalFormatSymbols(java.util.Locale.US).apply {
                        groupingSeparator = ','
                        decimalSeparator = '.'
                    }
                    val pattern = buildDecimalPattern(remainNum)
                    // Here the value keeps its decimals; with remainNum 2 the pattern is
                    // "#,##0.00", and 3100.5 prints as "3,100.50". Since the value is already
                    // rounded, DecimalFormat's own rounding comes into play only when remainNum
                    // exceeds the pattern's five-decimal cap.
                    DecimalFormat(pattern, dfs).format(bigDecimal)
                } else {
                    // 不显示千位分隔符
                    bigDecimal.toPlainString()
                }

                // In the plain branch, toPlainString keeps the rounded scale and never uses
                // exponent notation, so 3100.5 with 2 decimals gives "3100.50", and scale -1 gives
                // "1230" for 1234.0.
                formatted
            } catch (e: Exception) {
                "-"
            }
        }

        /**
         * 保留两位小数，例如 RM 1.00
         */
        @JvmStatic
        fun formatMoney(amount: Double): String {
            // Two decimals with a space after the prefix; with prefix RM, 1.0 gives "RM 1.00", or
            // "RM 1" when the whole-number switch is on.
            return formatWithSymbolSpaced(amount = amount, remainNum = 2)
        }

        /**
         * @param amount
         * @param remainNum 点位：
         * @return 带货币符号的价格, 例如： RM 1.00 或 -RM 1.00
         * 注意：负数时符号在 "-" 之后。
         */
        fun formatWithSymbolSpaced(amount: Double, remainNum: Int): String {
            // A null supportPhone gives the prefix "-".
            val countryCode = CityConfig.getInstance().supportPhone ?: "-"

            //金额分隔符显示功能的开关  false：无分隔符
            val keepGrouping = CityConfig.getInstance().isDiscountEnabled
            //true：整数金额不带小数点
            val forceZeroToInt = CityConfig.getInstance().isLockEnabled
            // -0.0 passes this test and is formatted as non-negative. Other negatives format their
            // absolute value and put '-' before the prefix; for example, -1.5 with prefix RM gives
            // "-RM 1.50".
            return if (amount >= 0) {
                // 正常情况
                val value = formatNumber(amount, remainNum, keepGrouping, forceZeroToInt)
                "$countryCode $value"
            } else {
                // 负数情况 - 符号在 "-" 之后
                val value = formatNumber(
                    kotlin.math.abs(amount), remainNum, keepGrouping, forceZeroToInt
                )
                "-$countryCode $value"
            }
        }

        /**
         * 默认调用，保留两位小数
         */
        @JvmStatic
        fun formatWithSymbolDefault(amount: Double): String {
            // Delegates to formatWithSymbol with two decimals, so, unlike formatMoney, no space
            // separates prefix and number.
            return formatWithSymbol(amount, remainNum = 2)
        }

        /**
         * @param amount
         * @param remainNum 点位：
         * @return 带货币符号的价格, 例如： $1.00 或 -$1.00
         * 注意：负数时符号在 "-" 之后。
         */
        @JvmStatic
        @JvmOverloads
        fun formatWithSymbol(amount: Double, remainNum: Int = 2): String {
            val countryCode = CityConfig.getInstance().supportPhone ?: "-"
            //金额分隔符显示功能的开关 false：无分隔符
            val keepGrouping = CityConfig.getInstance().isDiscountEnabled
            //true：整数金额不带小数点
            val forceZeroToInt = CityConfig.getInstance().isLockEnabled

            // No space follows the prefix here; for example, -3100.5 with prefix $ and grouping on
            // gives "-$3,100.50".
            return if (amount >= 0) {
                // 正常情况
                val value = formatNumber(amount, remainNum, keepGrouping, forceZeroToInt)
                "$countryCode$value"
            } else {
                "-$countryCode${formatNumber(kotlin.math.abs(amount), remainNum, keepGrouping, forceZeroToInt)}"
            }
        }

        /**
         * @param amount
         * @param remainNum 点位：
         * @param extraHandleInt 金额为整数时强制转为整数，不带小数点
         * @param keepGrouping 保留 3,100 这样的数字分组格式
         */
        fun formatWithSymbolAndOptions(
            amount: Double,
            remainNum: Int,
            extraHandleInt: Boolean,
            keepGrouping: Boolean
        ): String {
            // Only the prefix comes from CityConfig; grouping and whole-number handling come from
            // the caller. The parameter order differs: extraHandleInt precedes keepGrouping here
            // but follows it in formatNumber.
            val countryCode = CityConfig.getInstance().supportPhone ?: "-"
            return if (amount >= 0) {
                // 正常情况
                val value = formatNumber(amount, remainNum, keepGrouping, extraHandleInt)
                "$countryCode$value"
            } else {
                // 负数情况 - 符号在 "-" 之后
                "-$countryCode${formatNumber(kotlin.math.abs(amount), remainNum, keepGrouping, extraHandleInt)}"
            }
        }

        /**
         * @param amount
         * @param remainNum 点位：
         * 带小数点且末尾为0时，去掉最后一位
         */
        fun formatTrimmedDecimal(amount: Double, remainNum: Int): String {
            val countryCode = CityConfig.getInstance().supportPhone ?: "-"
            //金额分隔符显示功能的开关 false：无分隔符
            val keepGrouping = CityConfig.getInstance().isDiscountEnabled
            //true：整数金额不带小数点
            val forceZeroToInt = CityConfig.getInstance().isLockEnabled

            return if (amount >= 0) {
                // 带小数点且末尾为0时，去掉最后一位
                val formatted =
                    formatNumber(amount, remainNum, keepGrouping, forceZeroToInt)
                // At most one zero is dropped, and never one right after the point: "1.50" becomes
                // "1.5", "1.00" becomes "1.0", "1.500" becomes "1.50", and "1.0" stays.
                // Whole-number output such as "1" has no point and is left as is.
                if (formatted.contains(".") && formatted.endsWith("0") && !formatted.endsWith(".0")) {
                    "$countryCode${formatted.dropLast(1)}"
                } else {
                    "$countryCode$formatted"
                }
            } else {
                // 负数情况 - 符号在 "-" 之后，同样去掉末尾的一位0
                val formatted = formatNumber(
                    kotlin.math.abs(amount),
                    remainNum,
                    keepGrouping,
                    forceZeroToInt
                )
                // The same trimming runs on the absolute value, so -1.50 prints as '-', then the
                // prefix, then "1.5".
                if (formatted.contains(".") && formatted.endsWith("0") && !formatted.endsWith(".0")) {
                    "-$countryCode${formatted.dropLast(1)}"
                } else {
                    "-$countryCode$formatted"
                }
            }
        }

        /**
         * Number only, with no prefix; both display switches are read from CityConfig on every
         * call.
         */
        fun formatWithGroupingSetting(amount: Double, remainNum: Int): String {
            //true：整数金额不带小数点
            val forceZeroToInt = CityConfig.getInstance().isLockEnabled
            //金额分隔符显示功能 false：无分隔符
            val keepGrouping = CityConfig.getInstance().isDiscountEnabled
            return formatNumber(amount, remainNum, keepGrouping, forceZeroToInt)
        }

        /**
         * 按配置决定是否显示千分位分隔符（例如 3,110.00）
         * @param amount 金额
         * @param remainNum 小数位数
         * @param extraHandleInt 金额为整数时强制转为整数，不带小数点
         * @return 格式化后的数字字符串，例如 3,110.00 或 110.00
         */
        fun formatNumberWithGrouping(amount: Double, remainNum: Int, extraHandleInt: Boolean): String {
            // Grouping follows CityConfig, while the caller decides whole-number handling.
            return formatNumber(amount, remainNum, CityConfig.getInstance().isDiscountEnabled, extraHandleInt)
        }

        /**
         * 构造格式化的小数点pattern
         */
        fun buildDecimalPattern(remainNum: Int): String {
            // Zero or negative decimals get a grouped integer pattern, matching the integer value
            // that setScale produces for them.
            if (remainNum <= 0) return "#,###"
            // Five decimals is the cap: remainNum 7 still uses "0.00000", so the value already
            // rounded to seven places is rounded again by DecimalFormat.
            val decimal = when (remainNum) {
                1 -> "0.0"
                2 -> "0.00"
                3 -> "0.000"
                4 -> "0.0000"
                else -> "0.00000"
            }
            // For 2 this gives "#,##0.00": groups of three digits and at least one integer digit,
            // so 0.5 prints as "0.50".
            return "#,##$decimal"
        }

        // The screens call these formats by other names.
        @JvmStatic fun formatMoneyDefault(amount: Double): String = formatWithSymbolDefault(amount)
        /**
         * Like formatMoneyDefault, formatPrice and formatDiscount, this gives the prefix with no
         * space and two decimals.
         */
        @JvmStatic fun toPriceSymbolDefault(amount: Double): String = formatWithSymbolDefault(amount)
        @JvmStatic fun formatPrice(amount: Double): String = formatWithSymbolDefault(amount)
        @JvmStatic fun formatDiscount(amount: Double): String = formatWithSymbolDefault(amount)
        /**
         * Prefix with no space, at the caller's number of decimals, with both switches read from
         * CityConfig.
         */
        @JvmStatic fun formatMoneyPrecision(amount: Double, remainNum: Int): String = formatWithSymbol(amount, remainNum)
        /**
         * Forwards the flags in the caller's order: extraHandleInt first, then keepGrouping.
         */
        @JvmStatic fun formatMoneyWithDigits(amount: Double, remainNum: Int, extraHandleInt: Boolean, keepGrouping: Boolean): String =
            formatWithSymbolAndOptions(amount, remainNum, extraHandleInt, keepGrouping)
        /**
         * Two decimals with no prefix; both switches are read from CityConfig.
         */
        @JvmStatic fun formatMoneyPlain(amount: Double): String = formatWithGroupingSetting(amount, 2)
        @JvmStatic @JvmOverloads fun formatAmount(amount: Double, remainNum: Int = 2): String = formatWithGroupingSetting(amount, remainNum)
        @JvmStatic fun formatDecimal(amount: Double, remainNum: Int): String = formatWithGroupingSetting(amount, remainNum)
        /**
         * With the defaults this gives two decimals, always keeps the fraction, groups according
         * to CityConfig and adds no prefix.
         */
        @JvmStatic @JvmOverloads fun format(amount: Double, remainNum: Int = 2, extraHandleInt: Boolean = false): String =
            formatNumberWithGrouping(amount, remainNum, extraHandleInt)
    }
}
