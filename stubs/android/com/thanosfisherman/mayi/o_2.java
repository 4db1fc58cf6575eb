// Stand-in for the MayI permission library's permission token (com.thanosfisherman.mayi, the callers'
// shrunk o_2); working replacement. Given to the rationale callback: a() goes on with the system
// request, b() skips it and reports the permissions as they are.
package com.thanosfisherman.mayi;

public interface o_2 {

    void a();

    void b();
}
