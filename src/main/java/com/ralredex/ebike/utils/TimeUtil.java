/*
 * Static date and time helpers that read the device clock through Calendar in the default time
 * zone, or format caller-supplied epoch milliseconds. Calendar-based methods build a fresh
 * instance per call, so no state is shared between them. The SimpleDateFormat formatters use the
 * default locale, except getTimeStr5, which can use a language code. Duration formatters split
 * milliseconds or seconds into zero-padded fields. The month helpers first run input through
 * stripDateSeparators, then read it as a month and a year.
 */
package com.ralredex.ebike.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ralredex.ebike.network.okhttp.AddHeadUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeUtil {
    /**
     * 判断是否为平年，还是闰年
     */
    public static boolean isLeapYear(int year) {
        if (year <= 0) {
            throw new RuntimeException("输入的年份有误！");
        }
        // && binds tighter than ||, so this reads (divisible by 4 and not by 100) or divisible by
        // 400: 1900 gives false and 2000 gives true.
        return (year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * 小于10时在前面补0
     */
    public static String addZero(int number) {
        // Negative numbers are also below 10 and get the prefix, so -5 becomes "0-5".
        if (number < 10) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    /**
     * 获取今天是当年的第几天
     */
    public static int getDayOfYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 获取日期的年
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取日期的月
     */
    public static int getMonth() {
        // Calendar.MONTH is zero-based, so the +1 gives 1 for January through 12 for December.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取日期的日
     */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取日期的小时
     */
    public static int getHour() {
        // Calendar.HOUR is the 12-hour field (0–11), so 3 PM gives 3; use getHourOfDay for 0–23.
        return Calendar.getInstance().get(Calendar.HOUR);
    }

    /**
     * 获取日期的小时 24小时
     */
    public static int getHourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取日期的分钟
     */
    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 获取每一部分的日期  这里获取的月份的值要加1  因为这里是0-11   默认的月份是0-11
     */
    public static void getEveryPartOfDate() {
        Calendar cal = Calendar.getInstance();
        L.e("tag", "year:" + cal.get(Calendar.YEAR));
        L.e("tag", "month:" + (cal.get(Calendar.MONTH) + 1));
        L.e("tag", "day:" + cal.get(Calendar.DAY_OF_MONTH));
        L.e("tag", "hour:" + cal.get(Calendar.HOUR_OF_DAY));
        L.e("tag", "minute:" + cal.get(Calendar.MINUTE));
        L.e("tag", "second:" + cal.get(Calendar.SECOND));

    }

    /**
     * 获取指定年份的总天数
     */
    public static int getTotalDaysOfYear(int year) {
        // isLeapYear repeats this check, so only positive years reach the leap test.
        if (year <= 0) {
            throw new RuntimeException("输入的年份有误！");
        }

        //当是闰年时 返回366 平年时返回 365
        return isLeapYear(year) ? 366 : 365;
    }

    /**
     * 获取今年剩余天数
     */
    public static int getRemainDays() {
        //获取今天
        int day = getDayOfYear();

        //获取年份
        int year = getYear();

        //获取总天数
        int totalDays = getTotalDaysOfYear(year);
        // The +1 counts today as remaining: on day 365 of a 365-day year this returns 1.
        return totalDays - day + 1;

    }

    /**
     * 判断是不是今年的最后一天
     */
    public static boolean isLastDayOfYear(int dayOfYear) {
        //1.获取当前年份
        int year = getYear();

        //2.通过第一步获取到的年份可以计算该年份总天数
        int totalDays = getTotalDaysOfYear(year);

        //3.判断是不是最后一天
        if (dayOfYear == totalDays) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 得到的时间是 yyyy-MM-dd  HH:mm:ss 格式
     */
    public static String getTimeStr(long currentTime) {
        Date date = new Date(currentTime);
        // The pattern puts two spaces between the date and the time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        return format.format(date);
    }

    public static String getTimeStr2(long time) {

        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy  HH:mm:ss");
        return format.format(date);
    }

    public static String getTimeStr3(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        return format.format(date);
    }

    public static String getTimeStr4(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        return format.format(date);
    }

    /**
     * 根据传递进行的格式, 获取传递进来的时间的事件
     *
     * @param time
     * @param format
     */
    public static String getTimeStr5(long time, String format, Context context) {
        Date date = new Date(time);
        DateFormat sdf;
        // A non-empty language string becomes a Locale, which affects locale-dependent pattern
        // letters such as month or weekday names; otherwise the default locale is used.
        String language = AddHeadUtil.getLanguage(context);
        if (!TextUtils.isEmpty(language)) {
            Locale locale = new Locale(language);
            sdf = new SimpleDateFormat(format, locale);
        } else {
            sdf = new SimpleDateFormat(format);
        }
        return sdf.format(date);
    }

    public static String getTimeStr7(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return format.format(date);
    }

    public static String getTimeStr8(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy,HH:mm:ss");
        return format.format(date);
    }

    /**
     * 获取当前时间戳
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }


    public static boolean isToday(long when) {

        Date date = new Date(when);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int userYear = calendar.get(Calendar.YEAR);
        L.e("day", "1-1 -----> userYear=" + userYear);
        int dayIndex = calendar.get(Calendar.DAY_OF_YEAR);
        L.e("day", "1-2 -----> dayIndex=" + dayIndex);

        long currentTimeMillis = getCurrentTimeMillis();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(currentTimeMillis);
        int userYear2 = calendar2.get(Calendar.YEAR);
        L.e("day", "2-1 -----> userYear2=" + userYear2);
        int dayIndex2 = calendar2.get(Calendar.DAY_OF_YEAR);
        L.e("day", "2-2 -----> dayIndex2=" + dayIndex2);

        // Both dates are reduced to year plus day-of-year in the default time zone, so two
        // instants on the same calendar day match whatever their hours.
        return userYear == userYear2 && dayIndex == dayIndex2;
    }

    /**
     * 时长格式化 hh:mm:ss <br/>
     * 1 h = 3600000 ms <br/>
     * 1 min = 60000 ms  <br/>
     * 1 s = 1000 ms <br/>
     *
     * @param time ms
     */
    public static String timeParse(long time) {
        String timeStr;
        int hour = 0;
        long minute;
        long second;

        // Hours are not wrapped at 24: 90000000 ms gives 25 hours.
        hour = (int) (time / (1000 * 60 * 60));
        minute = (time % (1000 * 60 * 60)) / (1000 * 60);
        second = ((time % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

        timeStr = "";

        // Only a leading zero is added, so hours of 100 or more print with three digits.
        if (hour < 10) {
            timeStr = timeStr + "0";
        }

        // Example: 3723000 ms gives 1 h, 2 min, 3 s, which prints as "01:02:03".
        timeStr = timeStr + hour + ":";

        if (minute < 10)
            timeStr += "0";
        timeStr += minute + ":";

        if (second < 10)
            timeStr += "0";
        timeStr += second;

        return timeStr;
    }

    /**
     * 时长格式化 hh:mm:ss，不足一小时时为 mm:ss <br/>
     * 1 h = 3600000 ms <br/>
     * 1 min = 60000 ms  <br/>
     * 1 s = 1000 ms <br/>
     *
     * @param time ms
     */
    public static String timeParseParking(long time) {
        String timeStr;
        int hour = 0;
        long minute;
        long second;

        hour = (int) (time / (1000 * 60 * 60));
        minute = (time % (1000 * 60 * 60)) / (1000 * 60);
        second = ((time % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

        timeStr = "";

        // The hour field is left out when the duration is under an hour: 123000 ms gives "02:03",
        // while 3723000 ms gives "01:02:03".
        if (hour > 0) {
            if (hour < 10) {
                timeStr = timeStr + "0";
            }
            timeStr = timeStr + hour + ":";
        }

        if (minute < 10)
            timeStr += "0";
        timeStr += minute + ":";

        if (second < 10)
            timeStr += "0";
        timeStr += second;

        return timeStr;
    }

    /**
     * 时间转换
     *
     * @param second
     */
    public static String transFormTime(int second) {
        String tiemstr;
        // Input is whole seconds, not milliseconds: 59 gives "00:00:59" and 125 gives "00:02:05".
        if (second < 60) {
            tiemstr = "00:00:" + (second >= 10 ? (second + "") : ("0" + second));
        } else if (second < 3600) {
            int minute = second / 60;
            int miao = second % 60;
            tiemstr = "00:" + (minute >= 10 ? ("" + minute) : ("0" + minute)) + ":"
                    + (miao >= 10 ? (miao + "") : ("0" + miao));
        } else {
            // 3725 s gives hour 1, minute 62 % 60 = 2 and second 5, which prints as "01:02:05".
            int hour = second / 3600;
            int minute = second % 3600 / 60;
            int miao = second % 3600 % 60;
            tiemstr = (hour >= 10 ? ("" + hour) : ("0" + hour)) + ":"
                    + (minute >= 10 ? ("" + minute) : ("0" + minute)) + ":"
                    + (miao >= 10 ? (miao + "") : ("0" + miao));
        }
        return tiemstr;
    }

    /**
     * 获取当天23:59:59
     */
    public static long getBeforeDawnTime() {
        // The date stays today and the time is set to 23:59:59.000, which is one millisecond
        // before the next day starts.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 获取当天23:59:59
     */
    public static long getBeforeDawnTime(Date curDate) {
        // A null date returns 0 rather than a time on some day.
        if (curDate == null) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(curDate);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();

    }

    /**
     * 获取当天0:0:0
     */
    public static long getZeroTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 获取当天0:0:0
     */
    public static long getZeroTime(Date curDate) {
        if (curDate == null) {
            return 0;
        }

        Calendar c = Calendar.getInstance();
        c.setTime(curDate);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 获取指定时间的小时 24小时
     */
    public static int getHourOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);

        return c.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取指定时间的分钟
     */
    public static int getMinute(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);

        return c.get(Calendar.MINUTE);
    }

    // 将时间戳转换成倒计时
    // 时 分 秒
    public static String getCountDownTime(long sTime, long eTime) {
        if (sTime >= eTime) {
            return "00:00:00";
        }

        // The gap is rounded up to whole seconds, so a 1500 ms gap shows as "00:00:02". The result
        // is cast to int before transFormTime formats it.
        int totalTime = (int) Math.ceil((eTime - sTime) / 1000.00);
        return transFormTime(totalTime);
    }

    public static String getTime(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static String getDays(long endTime) {
        long startTime = getCurrentTimeMillis();
        // Equal times fall through and produce "0" as well, because the difference and the
        // remainder are both 0.
        if (startTime > endTime) {
            return "0";
        }
        long diffTime = endTime - startTime;
        long mod = (diffTime % (24 * 60 * 60 * 1000));
        long days;
        // Days are rounded up: exactly 86400000 ms gives "1", and 1.5 days gives "2".
        if (mod == 0) {
            days = diffTime / (24 * 60 * 60 * 1000);
        } else {
            days = (diffTime / (24 * 60 * 60 * 1000)) + 1;
        }
        return String.valueOf(days);
    }

    /**
     * 去掉时间中的空格、斜杠和横线
     */
    public static String stripDateSeparators(String time) {
        String monthResult = "";
        // The length check runs before the separators are removed, so inputs shorter than 6
        // characters return an empty string.
        if (TextUtils.isEmpty(time) || time.length() < 6) {
            return monthResult;
        }
        if (time.contains(" ")) {
            time = time.replace(" ", "");
        }
        if (time.contains("/")) {
            time = time.replace("/", "");
        }
        if (time.contains("-")) {
            time = time.replace("-", "");
        }
        return time;
    }

    /**
     * 获取选择的月份的第一天
     */
    public static String getFirstDayOfMoth(String selTime) {
        String time = stripDateSeparators(selTime);
        // After stripping, exactly six characters are required: a two-digit month followed by a
        // four-digit year. Non-digit characters make Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(time) || time.length() != 6) {
            return "";
        }
        int year = Integer.parseInt(time.substring(2));
        int month = Integer.parseInt(time.substring(0, 2));
        // GregorianCalendar months are zero-based, hence month - 1. Example: "03/2024" strips to
        // "032024", giving month 3, year 2024 and "01/03/2024".
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, 1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("01/MM/yyyy");
        return dateFormat.format(calendar.getTime());
    }

    /**
     * 获取选择的月份的最后一天
     *
     * @param selTime
     */
    public static String getLastDayOfMoth(String selTime) {
        String time = stripDateSeparators(selTime);
        if (TextUtils.isEmpty(time) || time.length() != 6) {
            return "";
        }
        int year = Integer.parseInt(time.substring(2));
        int month = Integer.parseInt(time.substring(0, 2));
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, 1);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Digits are not pattern letters, so SimpleDateFormat copies lastDay through as literal
        // text. Example: "02/2024" gives 29 and "29/02/2024".
        SimpleDateFormat dateFormat = new SimpleDateFormat(lastDay + "/MM/yyyy");
        return dateFormat.format(calendar.getTime());
    }


}
