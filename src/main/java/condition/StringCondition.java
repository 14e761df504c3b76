package condition;

import valuemodel.Value;

public class StringCondition<T extends Comparable<T> & Value<String>> extends ConditionBase
{

    public boolean containsText(T input, T str)
    {
        // The input goes through compute, but the pattern is read with getValue.
        return ((String) input.compute()).contains((String) str.getValue());
    }

    public boolean isBlank(T input)
    {
        String value = (String) input.compute();
        // Both null and whitespace-only text, e.g. "  ", count as blank.
        return (value == null || value.trim().isEmpty());
    }

    public boolean endsWithText(T input, T str)
    {
        return ((String) input.compute()).endsWith((String) str.getValue());
    }

    public boolean startsWithText(T input, T str)
    {
        return ((String) input.compute()).startsWith((String) str.getValue());
    }
}
