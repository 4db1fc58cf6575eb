/*
 * Function that may throw E, with shared IDENTITY instance and composition in both directions.
 */
package util.functional;

public interface FailableFunction<T, R, E extends Throwable> {

    FailableFunction IDENTITY = new IdentityFunction();

    <V> FailableFunction<T, V, E> andThen(FailableFunction<? super R, ? extends V, E> after);

    R apply(T in) throws E;

    <V> FailableFunction<V, R, E> compose(FailableFunction<? super V, ? extends T, E> before);
}
