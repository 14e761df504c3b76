/*
 * Runs Tasks one at a time in FIFO order. enqueue and onTaskDone both call advance, which starts
 * the head task only when nothing is current or the current task's status is 2. Each started task
 * receives this queue as its controller. cancelAll cancels the running task and every pending
 * task.
 */
package taskqueue;

import java.util.LinkedList;
import java.util.List;

/**
 * 用于实现任务队列
 */
public class TaskQueue implements TaskController {

    public List<Task> tasks = new LinkedList<Task>();
    public Task current;


    @Override
    public void onTaskDone() {
        advance();
    }

    public void enqueue(Task task) {
        tasks.add(task);
        advance();
    }

    public void cancelAll() {
        if (current != null) {
            current.cancel();
            current = null;
        }
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            tasks.get(i).cancel();
        }
        tasks.clear();
    }

    public void stop() {
        cancelAll();
    }

    public final void start(Task task) {
        current = task;
        task.execute(this);
    }

    public final void advance() {
        // 当前没有任务或当前任务状态为 2 时，取出下一个任务执行
        if ((current == null || current.getStatus() == 2) && tasks.size() != 0) {
            Task task = tasks.remove(0);
            start(task);
        }
    }

}
