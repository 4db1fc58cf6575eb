package com.norderix.elinklaw.task;

import android.content.Context;

/**
 * <p>
 * 任务: a TaskRequest whose work and result handling are given by one TaskHandler.
 * </p>
 */
public class Task<P, R> extends TaskRequest<P, R> {

	public Task(int taskId, Context context, TaskHandler<P, R> handler) {
		super(taskId, context, handler);
	}

	public Task(int taskId, Context context, P params, TaskHandler<P, R> handler) {
		super(taskId, context, params, handler);
	}
}
