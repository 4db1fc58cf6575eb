/*
 * applyAsInt returns its input unchanged via IntOperators.identityInt. compose and andThen pass
 * through IntOperators, which reject a null argument and build IntComposeOperator or
 * IntAndThenOperator. IntOperators.newIdentity returns a fresh instance of this class.
 */
package util.functional;

/**
 * Int operator that returns its input unchanged.
 */
public final class IdentityIntOperator implements FailableIntUnaryOperator {

    public IdentityIntOperator() {
    }

    @Override
    public FailableIntUnaryOperator compose(final FailableIntUnaryOperator before) {
        return IntOperators.compose(this, before);
    }

    @Override
    public int applyAsInt(final int in) {
        try {
            return IntOperators.identityInt(in);
        } catch (final Throwable ex) {
            // identityInt declares Throwable, so the catch is needed, and rethrow passes anything
            // thrown on unwrapped.
            throw rethrow(ex);
        }
    }

    @Override
    public FailableIntUnaryOperator andThen(final FailableIntUnaryOperator after) {
        return IntOperators.andThen(this, after);
    }

    // throws the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
