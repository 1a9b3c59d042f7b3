/*
 * Progress hooks from TasksManager: start when a task begins, end after each one finishes, and
 * finish once all are done.
 */
package com.rennevan.applib.task;

public interface TasksManagerCallback {
   void start();
   void end();
   void finish();
}
