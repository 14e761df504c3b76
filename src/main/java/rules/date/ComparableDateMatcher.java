/*
 * Passes the time zone to DateConditionMatcher and inherits its date matching without change.
 */
package rules.date;

import java.util.TimeZone;

/**
 * 日期条件匹配
 */
public class ComparableDateMatcher<T extends Comparable<T>>
        extends DateConditionMatcher {

    public ComparableDateMatcher(TimeZone tz) {
        super(tz);
    }


}
