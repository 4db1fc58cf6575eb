/*
 * Holds two long operators and evaluates them through LongOperators.applyThen. compose and andThen
 * nest this chain inside new ones built by LongOperators.
 */
package util.functional;

/**
 * Applies the first operator, then the second one to its result.
 */
public final class ChainedLongOperator implements FailableLongUnaryOperator {

    public final FailableLongUnaryOperator first;
    public final FailableLongUnaryOperator second;

    public ChainedLongOperator(final FailableLongUnaryOperator first, final FailableLongUnaryOperator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public FailableLongUnaryOperator compose(final FailableLongUnaryOperator before) {
        return LongOperators.compose(this, before);
    }

    @Override
    public long applyAsLong(final long in) {
        try {
            return LongOperators.applyThen(this.first, this.second, in);
        } catch (final Throwable ex) {
            // The generic cast lets a checked Throwable from the operators escape applyAsLong
            // unwrapped, though the method declares none.
            throw rethrow(ex);
        }
    }

    @Override
    public FailableLongUnaryOperator andThen(final FailableLongUnaryOperator after) {
        return LongOperators.andThen(this, after);
    }

    // throws the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
