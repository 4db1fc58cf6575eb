/*
 * Carries one unit of work through TaskExecutor: id, context, params and callback are set up
 * front, TaskRunnable stores the callback's TaskResult on it from a pool thread, and the
 * main-thread handler reads that result back.
 */
package com.norderix.elinklaw.task;

import android.content.Context;

/**
 * <p>
 * 任务
 * </p>
 */
public class TaskRequest<P, R> {

public static final int STATE_IDLE = 1;

public static final int STATE_RUNNING = 2;

public static final int STATE_SUCCESS = 3;

public static final int STATE_FAILED = 4;

public static final int STATE_CANCELLED = 5;

/**
 * Activity的上下文
 */
private Context context;

/**
 * 任务ID
 */
private int taskId;

/**
 * 请求参数
 */
private P params;

/**
 * 回调函数
 */
private TaskCallback<P, R> callback;

/**
 * 执行后的结果
 */
private TaskResult<R> result;

/**
 * 执行后的结果信息
 */
private String message;

/**
 * With this constructor params stays null, so the callback's execute receives null.
 */
public TaskRequest(int taskId, Context context, TaskCallback<P, R> callback) {
    this.taskId = taskId;
    this.context = context;
    this.callback = callback;
}

public TaskRequest(int taskId, Context context, P params,
        TaskCallback<P, R> callback) {
    this(taskId, context, callback);
    this.params = params;
}

public TaskCallback<P, R> getCallback() {
    return callback;
}

public Context getContext() {
    return context;
}

public String getMessage() {
    return message;
}

public P getParams() {
    return params;
}

/**
 * Null until TaskRunnable has run, and still null afterwards if the callback keeps the default
 * doInBackground, which returns null.
 */
public TaskResult<R> getResult() {
    return result;
}

public int getTaskId() {
    return taskId;
}

public void setCallback(TaskCallback<P, R> callback) {
    this.callback = callback;
}

public void setContext(Context context) {
    this.context = context;
}

public void setMessage(String message) {
    this.message = message;
}

public void setParams(P params) {
    this.params = params;
}

public void setResult(TaskResult<R> result) {
    this.result = result;
}

public void setTaskId(int taskId) {
    this.taskId = taskId;
}

}
