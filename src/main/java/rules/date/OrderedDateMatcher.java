/*
 * Passes the time zone to DateConditionMatcher and inherits its date matching without change.
 */
package rules.date;

import java.util.TimeZone;

public class OrderedDateMatcher<T extends Comparable<T>>
        extends DateConditionMatcher {

    public OrderedDateMatcher(TimeZone tz) {
        super(tz);
    }
}
