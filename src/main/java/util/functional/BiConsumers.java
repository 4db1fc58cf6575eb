package util.functional;

import java.util.Objects;

public final class BiConsumers {
    static {
        // reads the shared no-op instance when this class loads
        FailableBiConsumer nop = FailableBiConsumer.NOP;
    }

    public static <T, U, E extends Throwable> FailableBiConsumer<T, U, E> andThen(final FailableBiConsumer<T, U, E> first, final FailableBiConsumer<? super T, ? super U, E> second) {
        Objects.requireNonNull(second);

        return new FailableBiConsumerChain<>(first, second);
    }

    public static <T, U, E extends Throwable> void acceptBoth(final FailableBiConsumer<T, U, E> first, final FailableBiConsumer<? super T, ? super U, E> second, final T t, final U u) throws E {
        first.accept(t, u);
        second.accept(t, u);
    }

    public static <T, U, E extends Throwable> void nop(final T t, final U u) throws E {
    }

    @SuppressWarnings("unchecked")
    /**
     * Includes type of consumer in calling signature similar
     * to Collections.emptyList()
     *
     * @param <T> input type
     * @param <U> output type
     * @param <E> exception type
     * @return the shared FailableBiConsumer instance
     */
    public static <T, U, E extends Throwable> FailableBiConsumer<T, U, E> nop() {
        return FailableBiConsumer.NOP;
    }
}
