/*
 * Removes OkHttp's AndroidPlatform from a GraalVM native image; any reachable use stops the build.
 */
package app.substitutions;

import com.oracle.svm.core.annotate.Delete;
import com.oracle.svm.core.annotate.TargetClass;

import okhttp3.internal.platform.AndroidPlatform;

@TargetClass(AndroidPlatform.class)
@Delete
public final class DeletedAndroidPlatform {
}
