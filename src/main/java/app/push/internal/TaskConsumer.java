/*
 * Callback type that receives a Task through its single accept method.
 */
package app.push.internal;

public interface TaskConsumer<TResult> {

    void accept(Task<TResult> task);
}
