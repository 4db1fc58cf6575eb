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
public void onResult(TaskResult<R> result);

/**
 * 在后台线程执行任务
 * 
 * @param params
 */
public TaskResult<R> execute(P params);

}
