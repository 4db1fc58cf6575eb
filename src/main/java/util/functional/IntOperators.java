package util.functional;

import java.util.Objects;

/**
 * Helper methods for {@link FailableIntUnaryOperator}.
 */
public final class IntOperators {

    static {
        // reads the shared identity instance when this class loads
        FailableIntUnaryOperator identity = FailableIntUnaryOperator.IDENTITY;
    }

    public static FailableIntUnaryOperator andThen(final FailableIntUnaryOperator first,
            final FailableIntUnaryOperator second) {
        Objects.requireNonNull(second);
        return new IntAndThenOperator(first, second);
    }

    public static FailableIntUnaryOperator compose(final FailableIntUnaryOperator first,
            final FailableIntUnaryOperator second) {
        Objects.requireNonNull(second);
        return new IntComposeOperator(first, second);
    }

    /**
     * Gets the shared {@link FailableIntUnaryOperator} identity instance.
     *
     * @param <E> the kind of thrown exception or error thrown.
     * @return the identity instance.
     */
    @SuppressWarnings("unchecked")
    public static <E extends Throwable> FailableIntUnaryOperator<E> identity() {
        return FailableIntUnaryOperator.IDENTITY;
    }

    public static int identityInt(final int in) throws Throwable {
        return in;
    }

    public static int applyThen(final FailableIntUnaryOperator first, final FailableIntUnaryOperator second, final int in)
            throws Throwable {
        return second.applyAsInt(first.applyAsInt(in));
    }

    public static int applyCompose(final FailableIntUnaryOperator first, final FailableIntUnaryOperator second,
            final int in) throws Throwable {
        return first.applyAsInt(second.applyAsInt(in));
    }

    /**
     * Gets a new instance of {@link FailableIntUnaryOperator} to simply returning it's input as the result.
     *
     * @param <E> the kind of thrown exception or error thrown.
     * @return a new FailableIntUnaryOperator instance.
     */
    public static <E extends Throwable> FailableIntUnaryOperator<E> newIdentity() {
        return new IdentityIntOperator();
    }

    public static int zeroInt(final int in) throws Throwable {
        return 0;
    }
}
