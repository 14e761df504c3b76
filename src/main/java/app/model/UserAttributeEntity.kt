package app.model

/** A user attribute as stored: ConditionEvaluator compares name and value. */
data class UserAttributeEntity(val name: String, val value: String)
