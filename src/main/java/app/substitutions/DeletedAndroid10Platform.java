/*
 * Removes OkHttp's Android10Platform from a GraalVM native image; any reachable use stops the
 * build.
 */
package app.substitutions;

import com.oracle.svm.core.annotate.Delete;
import com.oracle.svm.core.annotate.TargetClass;

@TargetClass(okhttp3.internal.platform.Android10Platform.class)
@Delete
public final class DeletedAndroid10Platform {
}
