/*
 * Turns a throwable's top stack frame into a synthetic frame whose class is the given marker name
 * under the _COROUTINE package, keeping only the file name and line number.
 */
package _COROUTINE;

import app.annotations.NotNull;

public final class b_2 {
    @NotNull
    private static final String ARTIFICIAL_FRAME_PACKAGE_NAME;

    static {
        ARTIFICIAL_FRAME_PACKAGE_NAME = "_COROUTINE";
    }

    public static final StackTraceElement artificialFrame(Throwable throwable, String simpleName) {
        return buildArtificialFrame(throwable, simpleName);
    }

    // Builds a synthetic frame named after the marker class, keeping the caller's file and line
    private static final StackTraceElement buildArtificialFrame(Throwable throwable, String simpleName) {
        // Index 0 is the frame where the throwable was created, which is the caller's method; an
        // empty stack trace would make this index throw.
        StackTraceElement original = throwable.getStackTrace()[0];

        // The method name is always "_". For example, simpleName "_BOUNDARY" gives class
        // "_COROUTINE._BOUNDARY".
        return new StackTraceElement(
                ARTIFICIAL_FRAME_PACKAGE_NAME + "." + simpleName,
                "_",
                original.getFileName(),
                original.getLineNumber()
        );
    }

    @NotNull
    public static final String getArtificialFramePackageName() {
        return ARTIFICIAL_FRAME_PACKAGE_NAME;
    }
}
