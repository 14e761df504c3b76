package session

/** Checks on session data that ConditionEvaluator makes. */
object ApiRepository {
    /** A source is empty when there is none or it carries no parameter. */
    fun isEmpty(source: SessionSource?): Boolean = source == null || source.parameters.isEmpty()
}
