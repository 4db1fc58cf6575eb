/*
 * Counts a one-shot latch down when a task is reported, releasing one blocked waiter; later
 * reports leave it at zero.
 */
package app.push.internal;

import java.util.concurrent.CountDownLatch;

public class CountDownListener<TResult> implements ResultConsumer<TResult> {
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public final void accept(Task<TResult> task) {
        latch.countDown();
    }
}
