package util.functional;

@FunctionalInterface // NOPMD
public interface FailableToDoubleBiFunction<T, U, E extends Throwable> {

    FailableToDoubleBiFunction NOP = ToDoubleBiFunctions::nop;

    double applyAsDouble(T in1, U in2) throws E;
}
