/*
 * Static helpers that compute or format times, reading the device clock through Calendar or
 * System.currentTimeMillis and building a new SimpleDateFormat on each call, so results follow the
 * default time zone and, except in formatWithLocale, the default locale. The methods share no
 * state, but several build on others: formatCountdown hands whole seconds to formatSecondsAsClock,
 * both month formatters first strip separators with normalizeDateString, and
 * getRemainingDaysInYear goes through getDaysInYear to isLeapYear.
 */
package app.util5;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import network.AppInfo;

public class DateUtils {

    /**
     * Returns 23:59:59.000 of the current day, so the final 999 milliseconds of the day fall after
     * it.
     */
    public static long getTodayEndMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取 Date 对应当天的结束时间戳（23:59:59.000）
     */
    public static long getEndOfDayMillis(Date date) {
        // A null date yields 0 instead of throwing.
        if (date == null) return 0;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 给定开始时间戳和结束时间戳，返回从开始到结束的倒计时格式化字符串
     *
     * @param startMillis 开始时间戳（单位毫秒）
     * @param endMillis   结束时间戳（单位毫秒）
     * @return 格式为 HH:mm:ss 的字符串
     */
    public static String formatCountdown(long startMillis, long endMillis) {
        // Equal or reversed bounds give all zeros instead of a negative clock.
        if (startMillis >= endMillis) return "00:00:00";

        // 转换为 double 并计算秒数向上取整
        double diffInSeconds = (endMillis - startMillis) / 1000.0;
        // Any partial second counts as a whole one: a 1500 ms gap becomes 1.5 seconds and then 2,
        // printed as 00:00:02.
        int totalSeconds = (int) Math.ceil(diffInSeconds);

        return formatSecondsAsClock(totalSeconds);
    }

    public static int getDayOfYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Expects month then four-digit year once separators are removed, so "02/2024" becomes
     * "022024", giving month 2, year 2024 and the result "01/02/2024"; anything not exactly six
     * characters after stripping returns an empty string, and non-digits make parseInt throw
     * NumberFormatException.
     */
    public static String formatMonthStart(String orgStr) {
        orgStr = normalizeDateString(orgStr);
        if (TextUtils.isEmpty(orgStr) || orgStr.length() != 6)
            return "";
        int year = Integer.parseInt(orgStr.substring(2));
        int month = Integer.parseInt(orgStr.substring(0, 2));
        Calendar calendar = new GregorianCalendar(year, month - 1, 1); //Calendar月份从0开始
        // The digits 01 are not pattern letters, so SimpleDateFormat copies them unchanged and
        // only MM and yyyy come from the date.
        SimpleDateFormat sf = new SimpleDateFormat("01/MM/yyyy");
        return sf.format(calendar.getTime());
    }

    public static String formatMonthEnd(String orgStr) {
        orgStr = normalizeDateString(orgStr);
        if (TextUtils.isEmpty(orgStr) || orgStr.length() != 6)
            return "";
        int year = Integer.parseInt(orgStr.substring(2));
        int month = Integer.parseInt(orgStr.substring(0, 2));
        Calendar calendar = new GregorianCalendar(year, month - 1, 1); //Calendar月份从0开始
        // getActualMaximum gives the real length of that month, for example 29 for February 2024
        // and 28 for February 2023; that day number is then built into the pattern as literal
        // text.
        int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sf = new SimpleDateFormat(day + "/MM/yyyy");
        return sf.format(calendar.getTime());
    }


    /**
     * Counts today as remaining: on 31 December of a 365-day year this is 365 - 365 + 1 = 1.
     */
    public static int getRemainingDaysInYear() {
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = calendar.get(Calendar.YEAR);
        int daysInYear = getDaysInYear(currentYear);
        return daysInYear - currentDay + 1;
    }

    public static String formatDate(Date date) {
        if (date == null) return "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String formatDateTime(long timestamp) {
        Date date = new Date(timestamp);
        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String formatDateTimeSlash(long timestamp) {
        Date date = new Date(timestamp);
        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return sdf.format(date);
    }

    public static String formatDateSlash(long timestamp) {
        Date date = new Date(timestamp);
        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(date);
    }

    public static String formatDateMinute(long timestamp) {
        Date date = new Date(timestamp);
        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        return sdf.format(date);
    }

    /**
     * If AppInfo.getLanguage returns an empty or null value the default locale formats the date;
     * otherwise a Locale built from that language string does, which changes locale-dependent
     * parts such as month names.
     */
    public static String formatWithLocale(long timestamp, String pattern, Context context) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf;
        String language = AppInfo.getLanguage(context);
        if (!TextUtils.isEmpty(language)) {
            Locale locale = new Locale(language);
            sdf = new SimpleDateFormat(pattern, locale);
        } else {
            sdf = new SimpleDateFormat(pattern);
        }
        return sdf.format(date);
    }


    /**
     * Uses the same pattern as formatDateTimeSlash, so both give identical output for the same
     * timestamp.
     */
    public static String formatDateTimeSlashSeconds(long timestamp) {
        Date date = new Date(timestamp);
        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * The length check runs before stripping, so a 6-character input like "1/2024" passes here yet
     * shrinks to 5 characters, which the month formatters then reject; only spaces, slashes and
     * hyphens are removed.
     */
    public static String normalizeDateString(String orgStr) {
        if (TextUtils.isEmpty(orgStr) || orgStr.length() < 6)
            return "";
        if (orgStr.contains(" "))
            orgStr = orgStr.replace(" ", "");
        if (orgStr.contains("/"))
            orgStr = orgStr.replace("/", "");
        if (orgStr.contains("-"))
            orgStr = orgStr.replace("-", "");
        return orgStr;
    }

    /**
     * Years of zero or below throw a RuntimeException, as isLeapYear does.
     */
    public static int getDaysInYear(int year) {
        if (year <= 0)
            throw new RuntimeException("输入的年份有误！");
        return isLeapYear(year) ? 366 : 365;
    }

    public static boolean isDaysInCurrentYear(int year) {
        return year == getDaysInYear(Calendar.getInstance().get(Calendar.YEAR));
    }


    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Midnight at the start of the current day in the default time zone, with milliseconds zeroed.
     */
    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取 Date 对应当天的开始时间戳（00:00:00.000）
     */
    public static long getStartOfDayMillis(Date date) {
        if (date == null) return 0;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isLeapYear(int year) {
        if (year <= 0)
            throw new RuntimeException("输入的年份有误！");
        // && binds tighter than ||, so this reads as divisible by 4 and not by 100, or divisible
        // by 400: 1900 is not a leap year, while 2000 and 2024 are.
        if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0))
            return true;
        return false;
    }

    /**
     * Compares year and day of year of the given millis with the current clock, so any two times
     * on the same calendar day in the default time zone match; each step is logged under the tag
     * "day".
     */
    public static boolean isSameDay(long date) {
        Date testDate = new Date(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(testDate);
        int userYear = calendar.get(Calendar.YEAR);
        Logger.logTagged("day", "1-1 -----> userYear=" + userYear);
        int dayIndex = calendar.get(Calendar.DAY_OF_YEAR);
        Logger.logTagged("day", "1-2 -----> dayIndex=" + dayIndex);
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(currentTimeMillis);
        int userYear2 = calendar2.get(Calendar.YEAR);
        Logger.logTagged("day", "2-1 -----> userYear2=" + userYear2);
        int dayIndex2 = calendar2.get(Calendar.DAY_OF_YEAR);
        Logger.logTagged("day", "2-2 -----> dayIndex2=" + dayIndex2);
        return userYear == userYear2 && dayIndex == dayIndex2;
    }

    /**
     * Truncates to whole seconds and pads each part to two digits: 3,725,000 ms gives 1 hour, 2
     * minutes and 5 seconds, shown as "01:02:05"; hours above 99 print with more digits.
     */
    public static String formatDuration(long milliseconds) {
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        long minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        long secs = (milliseconds % (1000 * 60)) / 1000;

        // 时
        String hoursText = "";
        if (hours < 10)
            hoursText += "0";
        hoursText += hours + ":";

        // 分
        String minutesText = hoursText;
        if (minutes < 10)
            minutesText += "0";
        minutesText += minutes + ":";

        // 秒
        String secsText = minutesText;
        if (secs < 10)
            secsText += "0";
        secsText += secs;
        return secsText;
    }

    /**
     * Drops the hour part under one hour, so 125,000 ms prints "02:05" while 3,725,000 ms prints
     * "01:02:05".
     */
    public static String formatDurationOptionalHours(long milliseconds) {
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        long minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        long secs = (milliseconds % (1000 * 60)) / 1000;

        // 时
        String hoursText = "";
        if (hours > 0) {
            hoursText = hours < 10 ? hoursText + "0" + hours + ":" : hours + ":";
        }

        // 分
        String minutesText = hoursText;
        if (minutes < 10)
            minutesText += "0";
        minutesText += minutes + ":";

        // 秒
        String secsText = minutesText;
        if (secs < 10)
            secsText += "0";
        secsText += secs;
        return secsText;
    }

    /**
     * Picks a branch by size so each part is padded to two digits: 3725 seconds takes the last
     * branch, giving hour 1, remainder 125, minute 2 and second 5, which prints "01:02:05".
     */
    public static String formatSecondsAsClock(int totalSeconds) {
        String result = "";
        if (totalSeconds < 60)
            result = "00:00:" + (totalSeconds >= 10 ? "" + totalSeconds : "0" + totalSeconds);
        else if (totalSeconds < 3600) {
            int minute = totalSeconds / 60;
            int second = totalSeconds % 60;
            result = "00:" + (minute >= 10 ? "" : "0") + minute + ":" + (second >= 10 ? "" + second : "0" + second);
        } else {
            int hour = totalSeconds / 3600;
            int temp = totalSeconds % 3600;
            int minute = temp / 60;
            int second = temp % 60;
            result = (hour >= 10 ? "" : "0") + hour + ":" + (minute >= 10 ? "" : "0") + minute + ":" +
                    (second >= 10 ? "" + second : "0" + second);
        }
        return result;
    }
}
