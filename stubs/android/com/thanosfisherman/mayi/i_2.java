// Stand-in for the MayI permission library's permission result bean (com.thanosfisherman.mayi, the
// callers' shrunk i_2); working replacement. h() = granted, i() = permanently denied (refused and the
// system will not ask again, so only the app settings can grant it).
package com.thanosfisherman.mayi;

public final class i_2 {

    private final String name;
    private final boolean granted;
    private final boolean permanentlyDenied;

    public i_2(String name, boolean granted, boolean permanentlyDenied) {
        this.name = name;
        this.granted = granted;
        this.permanentlyDenied = permanentlyDenied;
    }

    public String getName() {
        return name;
    }

    public boolean h() {
        return granted;
    }

    public boolean i() {
        return permanentlyDenied;
    }

    @Override
    public String toString() {
        return name + (granted ? " granted" : permanentlyDenied ? " permanently denied" : " denied");
    }
}
