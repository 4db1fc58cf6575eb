package util.functional;

/**
 * Helper methods for {@link FailableToDoubleBiFunction}.
 */
public final class ToDoubleBiFunctions {

    // the no-op function: 0 for every input
    public static <T, U, E extends Throwable> double nop(final T in1, final U in2) throws E {
        return 0d;
    }
}
