/*
 * Pairs two bi-consumers so that accept feeds both the same arguments. BiConsumers.acceptBoth
 * calls first and then second, so second never runs if first throws. andThen nests this pair as
 * the first element of a new chain and rejects a null after.
 */
package util.functional;

public final class FailableBiConsumerChain<T, U, E extends Throwable> implements FailableBiConsumer<T, U, E> {

    public final FailableBiConsumer<T, U, E> first;
    public final FailableBiConsumer<? super T, ? super U, E> second;

    public FailableBiConsumerChain(final FailableBiConsumer<T, U, E> first, final FailableBiConsumer<? super T, ? super U, E> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final FailableBiConsumer<T, U, E> andThen(final FailableBiConsumer<? super T, ? super U, E> after) {
        return BiConsumers.andThen(this, after);
    }

    @Override
    public final void accept(final T t, final U u) {
        try {
            BiConsumers.acceptBoth(this.first, this.second, t, u);
        } catch (final Throwable ex) {
            // accept declares no checked exception, so rethrow hands any throwable from either
            // consumer on unchanged.
            throw rethrow(ex);
        }
    }

    // throws the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException rethrow(final Throwable thrown) throws X {
        throw (X) thrown;
    }
}
