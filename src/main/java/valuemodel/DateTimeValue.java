/*
 * Turns a raw date or day count into epoch milliseconds for comparison. getValue picks by
 * operator: absolute parses raw as a date through compute, while relative_past and relative_future
 * treat raw as whole days counted back or forward from the start of today; a comparison of after
 * then adds one day. timeZone steers both parsing and start of day, and plusOneDay shifts both by
 * a day.
 */
package valuemodel;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoField;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import errors.ValueException;
import parsing.DateParser;

public class DateTimeValue extends BaseValue {

  public String operator;
  public String comparison;
  public boolean inclusive = false;
  public TimeZone timeZone;
  public boolean plusOneDay = false;

  public DateTimeValue(Object raw, String operator, String comparison, TimeZone timeZone) {
    super(raw);
    this.operator = operator;
    this.comparison = comparison;
    this.timeZone = timeZone;
  }

  public DateTimeValue(Object raw, String operator, String comparison, TimeZone timeZone, Boolean inclusive) {
    this(raw, operator, comparison, timeZone);
    this.inclusive = inclusive;
  }

  @Override
  public Double compute() {
    if (raw == null) return null;
    // Get the time zone for this evaluation context
    TimeZone utc = TimeZone.getTimeZone("UTC");
    // A null timeZone parses in UTC here, but startOfDayMillis then uses the device default zone.
    TimeZone tz = timeZone != null ? timeZone : utc;
    // Parse the string as abs DateTime and return the timestamp.
    Date date = DateParser.parse(raw.toString(), tz);

    // An unparsable date throws ValueException; BaseValue.compareTo turns that into -1.
    if (date == null) {
      throw new ValueException("Could not cast datetime");
    } else { // Success
      if (plusOneDay) {
        date =  addDays(date, 1);
      }
      return Double.valueOf(date.getTime());
    }
  }

  @Override
  public Double getValue() {
    Double result = null;
    // operator and comparison must not be null. Any operator other than the three handled leaves
    // result null, and null passes through without the after shift.
    if (operator.equals("absolute")) {
      result = this.compute();
    }  else {
      long start = startOfDayMillis();
      // For raw 3 with relative_past this gives 3 × 86,400,000 = 259,200,000, so the result is
      // today's midnight minus three days; with after it becomes midnight two days back.
      long delta = toMillis(Long.parseLong(raw.toString()));
      switch (this.operator) {
        case "relative_past":
          result = diffMillis(start, delta);
          break;
        case "relative_future":
          result = sumMillis(start, delta);
          break;
      }
    }
    return (comparison.equals("after") && result != null) ? result + dayMillis() : result;
  }


  public LocalDateTime applyTimeZoneOffset(LocalDateTime localDateTime){
      TimeZone timeZone = this.ensureTimeZone();
      long currentMillis = System.currentTimeMillis();
      // The offset is taken at the current instant, so it includes any daylight saving in effect
      // now; UTC+8 adds 28,800,000 ms, eight hours. ensureTimeZone also stores UTC into timeZone
      // when it was null.
      int milliseconds = timeZone.getOffset(currentMillis);
      long millis = TimeUnit.MILLISECONDS.toMillis(milliseconds);
      return localDateTime.plus(millis, ChronoField.MILLI_OF_DAY.getBaseUnit());
  }

  public final Date addDays(Date date, int daysToAdd) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.add(Calendar.DAY_OF_MONTH, daysToAdd);
    return calendar.getTime();
  }

  public final Double sumMillis(long timestamp, long millis) {
    return (double) (timestamp + millis);
  }

  public final Double diffMillis(long timestamp, long millis) {
    return (double) (timestamp - millis);
  }

  public Object placeholderValue() {
    return null;
  }

  public Object placeholderValueAlt() {
    return null;
  }

  public final long startOfDayMillis() {
    Calendar c = Calendar.getInstance();
    if (timeZone != null) {
      c.setTimeZone(timeZone);
    }
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    if (this.plusOneDay) {
      c.add(Calendar.DAY_OF_YEAR, 1);
    }
    return c.getTimeInMillis();
  }

  public final long dayMillis() {
    return 86_400_000;
  }

  public Object toLocalDateTime() {
    Date date = DateParser.parse(raw.toString(), null);
    return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
  }

  public TimeZone ensureTimeZone() {
    if (timeZone == null) {
      timeZone = TimeZone.getTimeZone("UTC");
    }
    return timeZone;
  }

  public final long toMillis(long days) {
    return days * dayMillis();
  }

  public void setPlusOneDay(boolean plusOneDay) {
    this.plusOneDay = plusOneDay;
  }

}
