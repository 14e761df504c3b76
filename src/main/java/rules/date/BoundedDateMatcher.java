/*
 * Passes the time zone to DateConditionMatcher and inherits its date matching without change.
 */
package rules.date;

import java.util.TimeZone;

public class BoundedDateMatcher<T extends Comparable<T>>
        extends DateConditionMatcher {

    public BoundedDateMatcher(TimeZone tz) {
        super(tz);
    }
}
