/*
 * Mutable holder for a task's status, timing, progress, label, enabled flag and message.
 */
package core.state

class TaskState {
    var status: Int = -1
    var endTime: Long = 0
    var startTime: Long = 0
    var label: String? = ""
    var progress: Double = 0.0
    var enabled: Boolean = false
    var message: String = ""
}
