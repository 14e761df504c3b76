/*
 * Empty subclass of the raw ConditionBase that adds no behaviour of its own.
 */
package condition;

public class ComparableCondition<T extends Comparable<T>> extends ConditionBase
{

}
