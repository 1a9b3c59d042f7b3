/*
 * A serializable record of one queued job: its status and the callback that does the work. Status
 * moves from prepare to running to finished, and TasksManager reads and sets it to choose which
 * job runs next.
 */
package com.rennevan.applib.task;

import java.io.Serializable;

public class Tasks implements Serializable {
    private static final long serialVersionUID = 1L;

    public final static   int STATUS_PREPARE  = 0;
    public final static   int STATUS_RUNNING = 1;
    public final static   int STATUS_FINISHED = 2;
    /**
     * New jobs start in STATUS_PREPARE, the state TasksManager.work looks for. setStatus accepts
     * any int without checking it against the three constants.
     */
    private               int               status = STATUS_PREPARE;
    private TasksCallback                   callback;

    public Tasks() {

    }


    public Tasks(int status, TasksCallback callback) {
        init(status, callback);
    }

    public Tasks(TasksCallback callback) {
        init(STATUS_PREPARE, callback);
    }

    private void init(int status, TasksCallback callback) {
        this.status = status;
        this.callback = callback;
    }


    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public TasksCallback getCallback() {
        return callback;
    }


    public void setCallback(TasksCallback callback) {
        this.callback = callback;
    }


}
