/*
 * Builds marker stack frames for coroutine creation and boundaries, each named after a marker
 * class and carrying the a_2 file and line where its Exception is made.
 */
package _COROUTINE;

import app.annotations.NotNull;

public final class a_2 {

    @NotNull
    public final StackTraceElement coroutineCreation() {
        return b_2.artificialFrame(
                new Exception(),
                _CREATION.class.getSimpleName()
        );
    }

    @NotNull
    public final StackTraceElement coroutineBoundary() {
        return b_2.artificialFrame(
                new Exception(),
                _BOUNDARY.class.getSimpleName()
        );
    }
}
