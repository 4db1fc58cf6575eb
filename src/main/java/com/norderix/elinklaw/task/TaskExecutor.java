/*
 * Runs TaskRequest objects on one shared thread pool and hands their results back to the main
 * thread. execute wraps a request in a TaskRunnable bound to the static resultHandler. The
 * runnable calls the callback's execute on a pool thread, stores the result on the request and
 * posts it, and the handler then calls onResult on the main looper. The pool and queue are built
 * lazily, and execute rebuilds them after shutdown.
 */
package com.norderix.elinklaw.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 这个类使用一个单例模式维护一个任务执行器, 处理所以客户端发出的异步工作, 统一维护工作的调度。
 * </p>
 */
public class TaskExecutor {

/**
 * 单例执行器
 */
private static volatile TaskExecutor instance;

protected static final int defaultPoolSize = 10;

protected static final int defaultQueueSize = 100;

/**
 * 核心池大小
 */
protected static int corePoolSize = 1;

/**
 * 最大池大小
 */
protected static int maximumPoolSize = 10;

/**
 * 空闲线程存活时间的单位
 */
protected static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

/**
 * 工作队列
 */
protected BlockingQueue<Runnable> workQueue;

/**
 * 结果处理 handler
 */
protected static Handler resultHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
        // msg.obj is always a TaskRequest, from TaskRunnable or postResult; msg.what is not read.
        TaskRequest task = (TaskRequest) msg.obj;
        task.getCallback().onResult(task.getResult());
    }
};

/**
 * 线程池执行器
 */
protected ThreadPoolExecutor executor;

/**
 * 私有化构造函数
 */
private TaskExecutor() {
    initExecutor();
}

/**
 * 初始化执行器
 */
private void initExecutor() {
    // 创建 工作队列流
    if (workQueue == null) {
        // The queue has no capacity bound, so the pool never grows past corePoolSize: with
        // corePoolSize 1, tasks run one at a time in submission order.
        workQueue = new LinkedBlockingQueue<Runnable>();
    }

    if (executor == null) {
        // 实例话一个执行器
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 10,
                keepAliveUnit, workQueue);
        // 设置任务拒绝句柄
        executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r,
                    ThreadPoolExecutor executor) {
                System.out.println("任务被拒绝!");
            }
        });
    }

}

/**
 * <p>
 * 单例化
 * </p>
 */
public static TaskExecutor getInstance() {
    if (instance == null) {
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
    }
    return instance;
}

/**
 * 结果返回主UI线程
 * 
 * @param task
 */
public void postResult(TaskRequest task) {
    Message switchMsg = resultHandler.obtainMessage();
    switchMsg.obj = task;
    switchMsg.sendToTarget();
}

/**
 * 任务执行器
 * 
 * @param task
 */
public void execute(TaskRequest task) {
    initExecutor();
    TaskRunnable runnable = new TaskRunnable(resultHandler, task);
    executor.execute(runnable);
}

/**
 * 取消执行器
 */
public void shutdown() {
    if (executor != null && !executor.isShutdown()) {
        executor.shutdown();
        // Queued tasks still finish; clearing both fields makes the next execute build a new pool.
        executor = null;
        workQueue = null;
    }
}

}
