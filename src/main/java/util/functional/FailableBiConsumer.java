/*
 * Consumer of two values that may throw E, plus chaining.
 */
package util.functional;

public interface FailableBiConsumer<T, U, E extends Throwable> {
    FailableBiConsumer NOP = new NopBiConsumer();

    FailableBiConsumer<T, U, E> andThen(FailableBiConsumer<? super T, ? super U, E> after);
    void accept(T t, U u) throws E;
}
