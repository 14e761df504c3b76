/*
 * Evaluates text conditions over a list of strings from input.compute(), against the single value
 * from str.compute(). The contains, endsWith, startsWith and equals methods share one rule. Under
 * "all_of", the first non-matching element returns false. A matching element returns true at once
 * when the quantifier is "any_of" or nonEqual is set. After the loop only "all_of" returns true,
 * so an empty list passes "all_of" and fails otherwise. containsAllStrings compares two lists
 * instead.
 */
package condition;

import java.util.ArrayList;

import valuemodel.Value;

public class StringListCondition<T extends Value> extends ConditionBase
{

    @SuppressWarnings("unchecked")
    public boolean containsString(T input, T str, String quantifier, boolean nonEqual)
    {
        Object value = input.compute();
        Object stringValue = str.compute();

        for (String element : (ArrayList<String>) value)
        {
            // The pattern is stringValue.toString(), so a value that is not a String is matched by
            // its text form.
            if (!element.contains(stringValue.toString()) && "all_of".equals(quantifier))
            {
                return false;
            }
            else if (element.contains(stringValue.toString()) && ("any_of".equals(quantifier) || nonEqual))
            {
                return true;
            }
        }
        return "all_of".equals(quantifier);
    }

    @SuppressWarnings("unchecked")
    public boolean endsWithString(T input, T str, String quantifier, boolean nonEqual)
    {
        Object value = input.compute();
        Object stringValue = str.compute();

        for (String element : (ArrayList<String>) value)
        {
            if (!element.endsWith(stringValue.toString()) && "all_of".equals(quantifier))
            {
                return false;
            }
            else if (element.endsWith(stringValue.toString()) && ("any_of".equals(quantifier) || nonEqual))
            {
                return true;
            }
        }
        return "all_of".equals(quantifier);
    }

    @SuppressWarnings("unchecked")
    public boolean equalsString(T input, T str, String quantifier, boolean nonEqual)
    {
        Object value = input.compute();
        Object stringValue = str.compute();

        for (String element : (ArrayList<String>) value)
        {
            // Here the raw value is compared with equals rather than its text form, so only a
            // String with the same characters matches; "abc" matches "abc" but not "ABC".
            if (!element.equals(stringValue) && "all_of".equals(quantifier))
            {
                return false;
            }
            else if (element.equals(stringValue) && ("any_of".equals(quantifier) || nonEqual))
            {
                return true;
            }
        }
        return "all_of".equals(quantifier);
    }

    public boolean containsAllStrings(T input, T input2, String quantifier, boolean superset)
    {
        ArrayList<String> value = (ArrayList<String>) input.compute();
        ArrayList<String> value2 = (ArrayList<String>) input2.compute();
        // "all_of" asks whether every element of value is in value2; "any_of" or superset asks for
        // one shared element. ["a","b"] against ["b","c"] fails the first and passes the second;
        // any other case returns false.
        if ("all_of".equals(quantifier))
        {
            return value2.containsAll(value);
        }
        else if ("any_of".equals(quantifier) || superset)
        {
            for (String element : value)
            {
                if (value2.contains(element))
                {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public boolean startsWithString(T input, T str, String quantifier, boolean nonEqual)
    {
        Object value = input.compute();
        Object stringValue = str.compute();

        for (String element : (ArrayList<String>) value)
        {
            if (!element.startsWith(stringValue.toString()) && "all_of".equals(quantifier))
            {
                return false;
            }
            else if (element.startsWith(stringValue.toString()) && ("any_of".equals(quantifier) || nonEqual))
            {
                return true;
            }
        }
        return "all_of".equals(quantifier);
    }
}
