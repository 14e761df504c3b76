/*
 * Ordering checks built on compareTo. isBetween makes the lower bound inclusive and the upper
 * bound exclusive.
 */
package condition;

import valuemodel.Value;

public class RangeCondition<T extends Comparable<T> & Value<Double>> extends ConditionBase
{

    public boolean isBetween(T input, T lowerRange, T upperRange)
    {
        // Equality with the lower bound is checked first and wins outright, so 5 counts as between
        // 5 and 3 even though the upper bound is below the lower.
        if (this.isEqual(input, lowerRange))
        {
            return true;
        }
        else
        {
            boolean aboveLowerBound = this.isGreaterThan(input, lowerRange);
            return (aboveLowerBound && this.isLessThan(input, upperRange));
        }
    }

    public boolean isGreaterThan(T input, T lowerBound)
    {
        return (input.compareTo(lowerBound) > 0);
    }

    public boolean isLessThan(T input, T upperBound)
    {
        return (input.compareTo(upperBound) < 0);
    }
}
