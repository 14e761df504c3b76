/*
 * Decides whether a DateTimeValue meets a date rule named by an operator string, with evaluate
 * choosing the check. Range checks take the input and both bounds as ints and go through
 * isInCyclicRange, which treats a start above the end as a range that wraps around the cycle.
 * Equality compares the objects with equals, and list membership reads a JSONArray of ints from
 * the desired value.
 */
package rules.date;

import java.util.TimeZone;

import org.json.JSONArray;

import condition.DateCondition;
import valuemodel.DateTimeValue;

/**
 * 日期条件匹配通用实现
 */
public class DateConditionMatcher extends DateCondition {

    public DateConditionMatcher(TimeZone tz) {
        super(tz);
    }

    public boolean evaluate(String operator, DateTimeValue input, DateTimeValue desired, DateTimeValue desiredUpper) {
        // A null operator makes the string switch throw NullPointerException; an unknown operator
        // returns false.
        switch (operator) {
            case "today":
                return today(input, desired);
            case "is":
                return isEqualValue(input, desired);
            case "between":
                return between(input, desired, desiredUpper);
            case "in":
                return inList(input, desired);
            case "inTheLast":
                return inTheLast(input, desired);
            case "inTheNext":
                return inTheNext(input, desired);
            default:
                return false;
        }
    }

    public boolean today(DateTimeValue input, DateTimeValue desired) {
        // Writes 0 into the caller's desired.raw before comparing, so the passed object stays
        // changed after the call.
        desired.raw = 0;
        return isEqualValue(input, desired);
    }

    public boolean between(DateTimeValue input, DateTimeValue desired, DateTimeValue desiredUpper) {
        // The bounds come from the two values' placeholderValue results, and desired.operator
        // decides whether they are swapped.
        return this.isInCyclicRange(input.toLocalDateTime(),
                desired.placeholderValue(),
                desiredUpper.placeholderValue(),
                desired.operator);
    }

    public boolean inTheLast(DateTimeValue input, DateTimeValue desired) {
        // Start is placeholderValueAlt and end is placeholderValue; a relative_past operator swaps
        // them inside isInCyclicRange.
        return this.isInCyclicRange(input.toLocalDateTime(),
                desired.placeholderValueAlt(),
                desired.placeholderValue(),
                desired.operator);
    }

    public boolean inTheNext(DateTimeValue input, DateTimeValue desired) {
        return this.isInCyclicRange(input.toLocalDateTime(),
                desired.placeholderValueAlt(),
                desired.placeholderValue(),
                desired.operator);
    }

    public boolean isEqualValue(DateTimeValue input, DateTimeValue desired) {
        return input.toLocalDateTime().equals(desired.placeholderValue());
    }

    // 区间可跨越周期边界（起点大于终点时视为回绕）；relative_past 时交换起止
    public final boolean isInCyclicRange(Object value, Object start, Object end, String type) {
        // Each cast unboxes an Integer; any other type throws ClassCastException, and null throws
        // NullPointerException.
        int v = (int) value;
        int s = (int) start;
        int e = (int) end;

        if ("relative_past".equals(type)) {
            int temp = e;
            e = s;
            s = temp;
        }
        // Example without a swap: s = 22, e = 3 wraps, so v = 1 matches through v <= 3 while v =
        // 10 does not; with s = 3, e = 22 the plain inclusive check applies.
        if (s <= e) {
            return s <= v && v <= e;
        } else {
            return v >= s || v <= e;
        }
    }

    public boolean inList(DateTimeValue input, DateTimeValue desired) {
        try {
            JSONArray list = (JSONArray) desired.placeholderValue();
            // An empty array gives false.
            for (int i = 0; i < list.length(); i++) {
                if ((int) input.toLocalDateTime() == list.getInt(i)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable throwable) {
            // Any error, including JSONException from getInt or a ClassCastException, is rethrown
            // with its own type.
            throw rethrow(throwable);
        }
    }

    // 不经包装直接重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
        // exception escape without a throws clause; the RuntimeException return type only lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }
}
