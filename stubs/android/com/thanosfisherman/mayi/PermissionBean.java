// Stand-in for the MayI permission library's PermissionBean (com.thanosfisherman.mayi), the result for
// one permission; working replacement. isPermanentlyDenied() = refused and the system will not ask
// again, so only the app settings can grant it.
package com.thanosfisherman.mayi;

public final class PermissionBean {

    private final String name;
    private final boolean granted;
    private final boolean permanentlyDenied;

    public PermissionBean(String name, boolean granted, boolean permanentlyDenied) {
        this.name = name;
        this.granted = granted;
        this.permanentlyDenied = permanentlyDenied;
    }

    public String getName() {
        return name;
    }

    public boolean isGranted() {
        return granted;
    }

    public boolean isPermanentlyDenied() {
        return permanentlyDenied;
    }

    @Override
    public String toString() {
        return name + (granted ? " granted" : permanentlyDenied ? " permanently denied" : " denied");
    }
}
