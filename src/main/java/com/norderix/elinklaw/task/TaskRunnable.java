/*
 * Runs a request's callback off the main thread: run calls execute, stores the result on the
 * request and posts the request to the handler with the task id as msg.what.
 */
package com.norderix.elinklaw.task;

import android.os.Handler;
import android.os.Message;

/**
 * <p>
 * 工作调度器
 * </p>
 */
public class TaskRunnable<P, R> implements Runnable {

protected Handler handler;

protected TaskRequest<P, R> task;

public TaskRunnable(Handler surfaceHandler, TaskRequest<P, R> task) {
    handler = surfaceHandler;
    this.task = task;
}

public void notifyHandler(int what) {
    Message completeMsg = handler.obtainMessage();
    completeMsg.what = what;
    completeMsg.obj = task;
    completeMsg.sendToTarget();
}

/**
 * With a null task or callback nothing runs and nothing is posted.
 */
@Override
public void run() {
    // 已经初始化完成，才执行行工作
    if (task != null && task.getCallback() != null) {
        TaskResult<R> result = task.getCallback().execute(task.getParams());
        task.setResult(result);
        // 处理完毕以后通知使用者
        notifyHandler(task.getTaskId());
    }
}

}
