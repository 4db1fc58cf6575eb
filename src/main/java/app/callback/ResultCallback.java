/*
 * Generic two-outcome callback: onSuccess receives a T1 value and onFail receives a T2 value.
 */
package app.callback;

/**
 * 执行结果的回调函数
 */
public interface ResultCallback<T1, T2> {
    void onSuccess(T1 obj);

    void onFail(T2 obj);
}
