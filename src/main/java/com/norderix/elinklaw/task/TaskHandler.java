package com.norderix.elinklaw.task;

/**
 * <p>
 * 任务处理: process runs on a worker thread, callback gets its result on the main thread.
 * </p>
 */
public abstract class TaskHandler<P, R> implements TaskCallback<P, R> {

	/**
	 * 在后台线程执行任务
	 */
	public abstract TaskResult<R> process(P params);

	/**
	 * 主线程处理结果
	 */
	public abstract void callback(TaskResult<R> result);

	@Override
	public TaskResult<R> execute(P params) {
		return process(params);
	}

	@Override
	public void onResult(TaskResult<R> result) {
		callback(result);
	}
}
