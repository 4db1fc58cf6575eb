/*
 * applyAsLong delegates to LongOperators.zeroLong. compose and andThen place this operator first
 * in new chains built by LongOperators.
 */
package util.functional;

/**
 * Long operator that always returns zero.
 */
public final class ZeroLongOperator implements FailableLongUnaryOperator {

    public ZeroLongOperator() {
    }

    @Override
    public FailableLongUnaryOperator compose(final FailableLongUnaryOperator before) {
        return LongOperators.compose(this, before);
    }

    @Override
    public long applyAsLong(final long in) {
        try {
            return LongOperators.zeroLong(in);
        } catch (final Throwable ex) {
            // zeroLong declares Throwable, and applyAsLong declares nothing, so rethrow hands on
            // any throwable without wrapping it.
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
