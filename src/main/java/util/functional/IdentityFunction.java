package util.functional;

import java.util.Objects;

/**
 * Function that returns its input unchanged.
 */
public final class IdentityFunction<T, E extends Throwable> implements FailableFunction<T, T, E> {

    public IdentityFunction() {
    }

    // the identity then after: after itself
    @Override
    @SuppressWarnings("unchecked")
    public <V> FailableFunction<T, V, E> andThen(final FailableFunction<? super T, ? extends V, E> after) {
        Objects.requireNonNull(after);
        return (FailableFunction<T, V, E>) after;
    }

    @Override
    public T apply(final T in) {
        return in;
    }

    // before then the identity: before itself
    @Override
    @SuppressWarnings("unchecked")
    public <V> FailableFunction<V, T, E> compose(final FailableFunction<? super V, ? extends T, E> before) {
        Objects.requireNonNull(before);
        return (FailableFunction<V, T, E>) before;
    }
}
