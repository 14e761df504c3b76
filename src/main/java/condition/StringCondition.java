/*
 * String tests comparing input.compute() with the other value's getValue(). isBlank counts null or
 * whitespace-only text as blank; the other methods throw NullPointerException when compute returns
 * null.
 */
package condition;

import valuemodel.Value;

public class StringCondition<T extends Comparable<T> & Value<String>> extends ConditionBase
{

    public boolean containsText(T input, T str)
    {
        return input.compute().contains(str.getValue());
    }

    public boolean isBlank(T input)
    {
        String value = input.compute();
        return (value == null || value.trim().isEmpty());
    }

    public boolean endsWithText(T input, T str)
    {
        return input.compute().endsWith(str.getValue());
    }

    public boolean startsWithText(T input, T str)
    {
        return input.compute().startsWith(str.getValue());
    }
}
