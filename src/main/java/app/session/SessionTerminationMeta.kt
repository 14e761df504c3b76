package app.session

import app.inapp.TestInAppMeta

/**
 * 会话终止的元数据。
 */
data class SessionTerminationMeta(
    val sessionTerminationType: ResultCodeMapper,
    val testInAppMeta: TestInAppMeta
)
