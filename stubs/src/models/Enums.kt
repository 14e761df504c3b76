// The engagement SDK's condition-evaluator enums, absent from the tree, written from their callers
// in com.moengage.condition (names as the campaign's JSON spells them).
package models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FilterOperator {
    @SerialName("equal_to") EQUAL_TO,
    @SerialName("exists") EXISTS,
    @SerialName("less_than") LESS_THAN,
    @SerialName("greater_than") GREATER_THAN,
    @SerialName("between") BETWEEN,
    @SerialName("in") IN,
    @SerialName("contains") CONTAINS,
    @SerialName("contains_in_the_following") CONTAINS_IN_THE_FOLLOWING,
    @SerialName("starts_with") STARTS_WITH,
    @SerialName("starts_with_in_the_following") STARTS_WITH_IN_THE_FOLLOWING,
    @SerialName("ends_with") ENDS_WITH,
    @SerialName("ends_with_in_the_following") ENDS_WITH_IN_THE_FOLLOWING,
    @SerialName("empty") EMPTY,
    @SerialName("before") BEFORE,
    @SerialName("after") AFTER,
    @SerialName("on") ON,
    @SerialName("today") TODAY,
    @SerialName("in_the_last") IN_THE_LAST,
    @SerialName("in_the_next") IN_THE_NEXT,
}

@Serializable
enum class DataType {
    @SerialName("string") STRING,
    @SerialName("bool") BOOL,
    @SerialName("double") DOUBLE,
    @SerialName("array_string") ARRAY_STRING,
    @SerialName("array_double") ARRAY_DOUBLE,
    @SerialName("date") DATE,
}

/** ABSOLUTE: the value is a date; RELATIVE: the value is a signed number of days from now. */
@Serializable
enum class DateType {
    @SerialName("absolute") ABSOLUTE,
    @SerialName("relative") RELATIVE,
}

@Serializable
enum class ArrayFilterType {
    @SerialName("any_of") ANY_OF,
    @SerialName("all_of") ALL_OF,
}

/** How the filters of one condition combine; value is its "filter_operator" text. */
enum class LogicalOperator(val value: String) {
    AND("and"),
    OR("or"),
}
