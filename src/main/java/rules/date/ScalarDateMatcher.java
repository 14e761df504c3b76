/*
 * Passes the time zone to DateConditionMatcher and inherits its date matching without change.
 */
package rules.date;

import java.util.TimeZone;

public class ScalarDateMatcher<T extends Comparable<T>>
        extends DateConditionMatcher {

    public ScalarDateMatcher(TimeZone tz) {
        super(tz);
    }
}
