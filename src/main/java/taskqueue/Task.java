package taskqueue;

/**
 * A unit of work that TaskQueue runs one at a time. Status 2 means done; the task calls
 * TaskController.onTaskDone when it ends.
 */
public interface Task {

    void execute(TaskController controller);

    void cancel();

    int getStatus();
}
