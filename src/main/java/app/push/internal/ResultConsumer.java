/*
 * Callback type that receives a finished Task through its single accept method.
 */
package app.push.internal;

public interface ResultConsumer<TResult> {

    void accept(Task<TResult> task);
}
