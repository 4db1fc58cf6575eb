package util.functional;

/**
 * Helper methods for {@link FailableDoubleFunction}.
 */
public final class DoubleFunctions {

    // the no-op function: null for every input
    public static <R, E extends Throwable> R nop(final double in) throws E {
        return null;
    }
}
