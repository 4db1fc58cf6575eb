// Stand-in for the MayI permission library's PermissionToken (com.thanosfisherman.mayi); working
// replacement. Given to the rationale callback: continuePermissionRequest() goes on with the system
// request, skipPermissionRequest() skips it and reports the permissions as they are.
package com.thanosfisherman.mayi;

public interface PermissionToken {

    void continuePermissionRequest();

    void skipPermissionRequest();
}
