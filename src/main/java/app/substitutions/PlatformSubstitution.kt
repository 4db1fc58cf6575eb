package app.substitutions

import com.oracle.svm.core.annotate.Substitute
import com.oracle.svm.core.annotate.TargetClass

import okhttp3.internal.platform.o_2
import okhttp3.internal.platform.q_2

@TargetClass(q_2.a_2::class)
class PlatformSubstitution {

    // The name has to match the substituted method of the target class.
    @Substitute fun a(): q_2 {
         // The !! throws NullPointerException if a() yields null.
         return o_2.f.a()!!
    }
}
