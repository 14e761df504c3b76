package app.action

/** The kind of a core.action.Action: one value for each Action class the tree holds. */
enum class ActionType {
    CUSTOM_ACTION,
    REQUEST_NOTIFICATION_PERMISSION,
}
