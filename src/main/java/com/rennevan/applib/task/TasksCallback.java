/*
 * The job body that TasksManager runs when it starts or retries a task.
 */
package com.rennevan.applib.task;

public interface TasksCallback {
    void work();
}
