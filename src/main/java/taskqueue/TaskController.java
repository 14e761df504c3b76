package taskqueue;

/**
 * Told by a running task that it has finished, so the next one can start.
 */
public interface TaskController {

    void onTaskDone();
}
