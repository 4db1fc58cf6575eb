/*
 * Joins two double predicates into one whose test hands both to DoublePredicates.testChain. and,
 * or and negate wrap this chain again through DoublePredicates, so chains nest.
 */
package util.functional;

/**
 * Double predicate that tests two predicates together.
 */
public final class ChainedDoublePredicate implements FailableDoublePredicate {
    public final FailableDoublePredicate first;

    public final FailableDoublePredicate second;
    public ChainedDoublePredicate(final FailableDoublePredicate first, final FailableDoublePredicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public FailableDoublePredicate and(final FailableDoublePredicate predicate) {
        return DoublePredicates.and(this, predicate);
    }

    @Override
    public FailableDoublePredicate or(final FailableDoublePredicate predicate) {
        return DoublePredicates.or(this, predicate);
    }

    @Override
    public FailableDoublePredicate negate() {
        return DoublePredicates.negate(this);
    }

    @Override
    public boolean test(final double value) {
        try {
            return DoublePredicates.testChain(this.first, this.second, value);
        } catch (final Throwable ex) {
            // test declares no checked exception, so rethrow passes on whatever testChain throws,
            // checked or not, without wrapping it.
            throw rethrow(ex);
        }
    }

    // throws the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
