package _COROUTINE;

import app.annotations.NotNull;

/**
 * Each method returns a stack frame labelled "_COROUTINE." plus a marker class's simple name.
 */
public final class a_2 {

    @NotNull
    public final StackTraceElement a() {
        // The Exception is created here, so the returned frame carries this file and line.
        return b_2.a(
                new Exception(),
                _CREATION.class.getSimpleName()
        );
    }

    @NotNull
    public final StackTraceElement b() {
        return b_2.a(
                new Exception(),
                _BOUNDARY.class.getSimpleName()
        );
    }
}
