package app.substitutions

import com.oracle.svm.core.annotate.Substitute
import com.oracle.svm.core.annotate.TargetClass

import okhttp3.internal.platform.Jdk9Platform
import okhttp3.internal.platform.Platform

@TargetClass(Platform.Companion::class)
class PlatformSubstitution {

    // The name has to match the substituted method of the target class.
    @Substitute fun findPlatform(): Platform {
         // The !! throws NullPointerException if buildIfSupported() yields null.
         return Jdk9Platform.Companion.buildIfSupported()!!
    }
}
