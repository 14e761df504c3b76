/*
 * Shared checks: equality holds when compareTo returns zero, and presence holds when compute
 * returns non-null.
 */
package condition;

import valuemodel.Value;

public abstract class ConditionBase<T extends Value<T> & Comparable<T>>
{

    public boolean isEqual(T eq1, T eq2)
    {
        return (eq1.compareTo(eq2) == 0);
    }

    public boolean hasValue(T input)
    {

        return (input.compute() != null);
    }
}
