package app.state

/** The user and session changes StateNotifier tells its observers of. */
enum class UserStateType {
    SESSION_CHANGED,
    USER_IDENTITY_SET,
    USER_IDENTITY_UPDATED,
    USER_UNIQUE_ID_SET,
    LOGOUT_STARTED,
    LOGOUT_COMPLETED,
}
