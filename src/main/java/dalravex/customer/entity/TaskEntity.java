/*
 * Holds three integer task counters with plain getters and setters, and no method checks that
 * task_done stays within task_all or that task_status takes any particular value.
 */
package dalravex.customer.entity;

public class TaskEntity {
    private int task_done;
    private int task_all;
    private int task_status;

    public int getTask_done() {
        return task_done;
    }

    public void setTask_done(int task_done) {
        this.task_done = task_done;
    }

    public int getTask_all() {
        return task_all;
    }

    public void setTask_all(int task_all) {
        this.task_all = task_all;
    }

    public int getTask_status() {
        return task_status;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }
}
