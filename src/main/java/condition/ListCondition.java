/*
 * Evaluates conditions over a list of Double values from input.compute(), against bounds taken
 * from the other values' compute(). The element-wise methods share one rule. Under "all_of", a
 * non-matching element returns false at once. A matching element returns true at once when the
 * quantifier is "any_of" or the boolean flag is set. If the loop ends, only "all_of" returns true,
 * so an empty list passes "all_of" and fails everything else. Any other quantifier with the flag
 * false always returns false.
 */
package condition;

import java.util.ArrayList;

import valuemodel.Value;

public class ListCondition<T extends Comparable<T> & Value> extends ConditionBase
{

    /**
     * The range is half-open, min inclusive and max exclusive. For [1.0, 5.0] with min 0 and max
     * 5, "all_of" fails at 5.0 while "any_of" succeeds at 1.0.
     */
    public boolean matchesInRange(T input, T min, T max, String quantifier, boolean lessThanMin)
    {
        Object value = input.compute();
        Object minValue = min.compute();
        Object maxValue = max.compute();

        for (Double element : (ArrayList<Double>) value)
        {

            if (((element >= (Double) minValue) && (element < (Double) maxValue)) || !quantifier.equals("all_of"))
            {
                if (((element >= (Double) minValue) && (element < (Double) maxValue)) && (quantifier.equals("any_of") || lessThanMin))
                {
                    return true;
                }
            }
            else
            {
                return false;
            }
        }
        return quantifier.equals("all_of");
    }

    public boolean matchesEqualValue(T input, T equalValue, String quantifier, boolean lessThanInput)
    {
        Object value = input.compute();
        Object eqValue = equalValue.compute();

        for (Double element : (ArrayList<Double>) value)
        {

            // Double.equals matches only when eqValue is a Double with the same value, so 1.0
            // against 1.0 matches.
            if (!(element).equals(eqValue) && quantifier.equals("all_of"))
            {
                return false;
            }
            else if ((element).equals(eqValue) && (quantifier.equals("any_of") || lessThanInput))
            {
                return true;
            }
        }
        return quantifier.equals("all_of");
    }

    public boolean matchesAboveValue(T input, T greaterThan, String quantifier, boolean lessThanInput)
    {
        Object value = input.compute();
        Object greaterThanValue = greaterThan.compute();

        for (Double element : (ArrayList<Double>) value)
        {
            // The test is strictly greater, so an element equal to the bound counts as a mismatch.
            if ((element <= (Double) greaterThanValue) && quantifier.equals("all_of"))
            {
                return false;
            }
            else if (((element > (Double) greaterThanValue) && (quantifier.equals("any_of") || lessThanInput)))
            {
                return true;
            }
        }
        return quantifier.equals("all_of");
    }

    public boolean matchesSubset(T input, T subset, String quantifier, boolean superset)
    {
        ArrayList<Double> value1 = (ArrayList<Double>) input.compute();
        ArrayList<Double> value2 = (ArrayList<Double>) subset.compute();
        // "all_of" asks whether every input element appears in the subset list; "any_of" or
        // superset asks for one shared element. [1,2] against [2,3] fails the first and passes the
        // second.
        if (quantifier.equals("all_of"))
        {
            return value2.containsAll(value1);
        }
        else if (quantifier.equals("any_of") || superset)
        {
            for (Double element : value1)
            {
                if (value2.contains(element))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean matchesBelowValue(T input, T lessThan, String quantifier, boolean greaterThanInput)
    {
        Object value = input.compute();
        Object lessThanValue = lessThan.compute();

        for (Double element : (ArrayList<Double>) value)
        {
            // The test is strictly less, so an element equal to the bound fails.
            if ((element >= (Double) lessThanValue) && quantifier.equals("all_of"))
            {
                return false;
            }
            else if (((element < (Double) lessThanValue) && (quantifier.equals("any_of") || greaterThanInput)))
            {
                return true;
            }
        }
        return quantifier.equals("all_of");
    }
}
