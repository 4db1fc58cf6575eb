/*
 * Maps a double to a result; NOP delegates to DoubleFunctions.nop.
 */
package util.functional;

@FunctionalInterface // NOPMD
public interface FailableDoubleFunction<R, E extends Throwable> {

    FailableDoubleFunction NOP = DoubleFunctions::nop;

    R apply(double in) throws E;
}
