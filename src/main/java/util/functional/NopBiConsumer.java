/*
 * Implements FailableBiConsumer through BiConsumers' helpers: accept hands both arguments to
 * BiConsumers.nop, and andThen combines through BiConsumers.andThen.
 */
package util.functional;

/**
 * Bi-consumer that does nothing.
 */
public final class NopBiConsumer<T, U, E extends Throwable> implements FailableBiConsumer<T, U, E> {

    public NopBiConsumer() {
    }

    @Override
    public FailableBiConsumer<T, U, E> andThen(final FailableBiConsumer<? super T, ? super U, E> after) {
        return BiConsumers.andThen(this, after);
    }

    @Override
    public void accept(final T t, final U u) {
        BiConsumers.nop(t, u);
    }
}
