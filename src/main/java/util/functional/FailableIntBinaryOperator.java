/*
 * Combines two ints into one, possibly throwing E.
 */
package util.functional;

@FunctionalInterface // NOPMD
public interface FailableIntBinaryOperator<E extends Throwable> {

    int applyAsInt(int in1, int in2) throws E;
}
