package com.norderix.elinklaw.task;

/**
 * <p>
 * 请求参数: the request settings of RequestConfig under the name the services use.
 * </p>
 */
public class TaskParam<T> extends RequestConfig<T> {
}
