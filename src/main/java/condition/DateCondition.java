package condition;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import valuemodel.DateTimeValue;
import valuemodel.Value;

/**
 * The value's getValue is read as epoch milliseconds; every window check uses
 * RangeCondition.isBetween, so the lower bound is inclusive and the upper exclusive.
 */
public class DateCondition<T extends Comparable<T> & Value<Double>> extends RangeCondition
{

    /**
     * When null, formatDate keeps the formatter's default time zone.
     */
    public TimeZone timeZone;

    public DateCondition(final TimeZone timeZone)
    {
        this.timeZone = timeZone;
    }

    public boolean isAfter(T a, T b)
    {
        return this.isGreaterThan(a, b);
    }

    public boolean isBefore(T a, T b)
    {
        return this.isLessThan(a, b);
    }

    /**
     * Takes a Date object and returns a String representing the date in
     * "yyyy-MM-dd'T'HH:mm:ss" format, which it then returns as an Object.
     *
     * @param date The Date object to be formatted into a string.
     * @return The formatted date string.
     */
    public final Object formatDate(Date date)
    {
        DateFormat formatter;

        formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        if (this.timeZone != null)
        {
            formatter.setTimeZone(this.timeZone);
        }
        return formatter.format(date);
    }

    // Shifts the value forward by one day in milliseconds and formats the result.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final Object formatNextDay(T date)
    {
        // Adds 24 * 3600 * 1000 = 86,400,000 ms (one day) before truncating to long.
        long time = (long)((Double)((Value) date).getValue() + (24 * 3600 * 1000));
        Date currDate = new Date(time);
        return formatDate(currDate);
    }

    public boolean isInLast(T date, T last)
    {

        // The format has no milliseconds, so now is cut to whole seconds.
        Object presentDate = formatDate(new Date());
        DateTimeValue now = new DateTimeValue(presentDate, "absolute", "inTheLast", this.timeZone);
        // True when date equals last, or lies after last and before now.
        return this.isBetween(date, last, (T) now);
    }

    public boolean isInNext(T date, T next)
    {
        Object presentDate = formatDate(new Date());
        DateTimeValue now = new DateTimeValue(presentDate, "absolute", "inTheNext", this.timeZone);
        // True when date equals now, or lies after now and before next.
        return this.isBetween(date, (T) now, next);
    }

    public boolean isOn(T input, T nextDay)
    {
        Object nextDate = formatNextDay(nextDay);
        DateTimeValue next = new DateTimeValue(nextDate, "absolute", "on", this.timeZone);
        // The window runs from nextDay inclusive to exactly one day later, exclusive.
        return this.isBetween(input, nextDay, (T) next);
    }
}
