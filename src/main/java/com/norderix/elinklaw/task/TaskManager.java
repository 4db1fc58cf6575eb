package com.norderix.elinklaw.task;

/**
 * <p>
 * 任务管理: hands tasks to the shared TaskExecutor, which runs them on its worker pool and posts
 * each result back to the main thread.
 * </p>
 */
public class TaskManager {

	private static volatile TaskManager instance;

	private TaskManager() {
	}

	public static TaskManager getInstance() {
		if (instance == null) {
			synchronized (TaskManager.class) {
				if (instance == null) {
					instance = new TaskManager();
				}
			}
		}
		return instance;
	}

	public <P, R> void dispatchTask(TaskRequest<P, R> task) {
		if (task != null) {
			TaskExecutor.getInstance().execute(task);
		}
	}
}
