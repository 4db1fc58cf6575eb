package com.norderix.elinklaw.task;

/**
 * <p>
 * 异步任务回调函数
 * </p>
 */
public interface TaskCallback<P, R> {
/**
 * <p>
 * 用户执行结果(包括失败与成功这里均做为新的工作)
 * </p>
 * 
 * @param result
 */
public default void onResult(TaskResult<R> result) {
    onPostExecute(result);
}

/**
 * 在后台线程执行任务
 * 
 * @param params
 */
public default TaskResult<R> execute(P params) {
    return doInBackground(params);
}

/**
 * Other name of execute, in the style of AsyncTask.
 */
public default TaskResult<R> doInBackground(P params) {
    return null;
}

/**
 * Other name of onResult, in the style of AsyncTask.
 */
public default void onPostExecute(TaskResult<R> result) {
}

}
