/*
 * Runs a list of Tasks one at a time in insertion order. work picks the first task still in
 * STATUS_PREPARE, marks it running and calls its callback. The job must then call nexTasks, which
 * marks it finished and starts the next. Start, end and finish notices are posted through a
 * Handler, so they run later on that handler's thread. index holds the running task and is shared
 * by the retry, current and finish methods.
 */
package com.rennevan.applib.task;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class TasksManager {
    /**
     * Built with the no-argument constructor, so the manager must be created on a thread with a
     * Looper; the notices run on that thread.
     */
    private Handler handler = new Handler();
    private List<Tasks> list = new ArrayList<Tasks>();
    /**
     * -1 means no task has been picked yet. Until work chooses one, getCurrentTasks, retryTask()
     * and setCurrentTasksFinish throw IndexOutOfBoundsException.
     */
    private int index = -1;
    private TasksManagerCallback mTasksManageCallback;

    public TasksManager() {

    }

    public TasksManager(TasksManagerCallback tasksManageCallback) {
        this.mTasksManageCallback = tasksManageCallback;
    }

    public void setTasksManageCallback(TasksManagerCallback tasksManageCallback) {
        mTasksManageCallback = tasksManageCallback;
    }

    /**
     * 停止所有任务
     */
    public void stopTasks() {
        clearTasks();
        // After this the list is null, so every method that touches it, including a second
        // stopTasks, throws NullPointerException.
        list = null;
    }

    /**
     * 清除所有任务
     */
    public void clearTasks() {
        list.clear();
        index = -1;
    }

    /**
     * 重新执行任务
     */
    public void retryTask(int index) {
        // Runs the callback again without changing the task's status or the current index.
        list.get(index).getCallback().work();
    }

    /**
     * 重新执行当前任务
     */
    public void retryTask() {
        retryTask(index);
    }

    public Tasks getCurrentTasks() {
        return list.get(index);
    }

    /**
     * 添加到任务队列
     */
    public void addTasks(Tasks tasks) {
        list.add(tasks);
    }

    /**
     * 重置所有任务状态为STATUS_PREPARE
     */
    public void reset() {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            Tasks t = list.get(i);
            t.setStatus(Tasks.STATUS_PREPARE);
        }
    }

    public int getCountFinish() {
        int count = 0;
        int len = list.size();
        for (int i = 0; i < len; i++) {
            Tasks t = list.get(i);
            if (t.getStatus() == Tasks.STATUS_FINISHED) {
                count++;
            }
        }
        return count;
    }

    public int getCount() {
        return list.size();
    }



    /**
     * 设置当前任务执行完成
     */
    public void setCurrentTasksFinish() {
        Tasks t = list.get(index);
        t.setStatus(Tasks.STATUS_FINISHED);
    }

    /**
     * 判断任务是否全部执行完成
     */
    public boolean isFinish() {
        // With an empty list both counts are 0, so this returns true.
        return getCount() == getCountFinish();
    }

    /**
     * 开工
     */
    public void work() {
        int len = list.size();
        //循环任务列表，找到一个待执行的任务进行任务的执行
        for (int i = 0; i < len; i++) {
            Tasks t = list.get(i);
            // Running and finished tasks are skipped. If no task is in prepare, nothing runs and
            // index keeps its old value.
            if (t.getStatus() == Tasks.STATUS_PREPARE) {
                index = i;//设置当前执行任务的下标
                //延迟执行
                try {
                    // Blocks the calling thread for 200 ms before each task starts. An interrupt
                    // is swallowed and the task still starts.
                    Thread.sleep(200);
                } catch (InterruptedException e) {

                }
                initWork(t);//执行任务
                break;
            }
        }
    }

    /**
     * 下一个任务
     */
    public void nexTasks() {
        // Marks whichever task index points at, so it must follow the work call that started that
        // task. Calling it twice in a row marks the same task again.
        setCurrentTasksFinish();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mTasksManageCallback != null)
                    mTasksManageCallback.end();
            }
        });
        // Example: with three tasks and two finished, 2 != 3, so work starts the third. Once that
        // task calls back, 3 == 3, and finish is posted after end.
        if (isFinish()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mTasksManageCallback != null)
                        mTasksManageCallback.finish();
                }
            });
        } else {
            // work runs synchronously here. A callback that calls nexTasks directly therefore
            // nests one more call for each task in the chain.
            work();
        }

    }

    private void initWork(Tasks tasks) {
        tasks.setStatus(Tasks.STATUS_RUNNING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mTasksManageCallback != null)
                    mTasksManageCallback.start();
            }
        });
        // The callback runs on the caller's thread while start is only queued, so the work may
        // begin before start is delivered.
        tasks.getCallback().work();
    }

}
