/*
 * Reports fixed name and version strings; getFullName joins them with a single space, and main
 * prints that joined text to standard output.
 */
package app.mirodor;

/**
 * Class with name and version info.
 */
public class MiroDorInfo {
    public MiroDorInfo() {
        super();
    }

    public static String getName() {
        return "MiroDorExternal";
    }

    public static String getFullName() {
        return getName() + " " + getVersion();
    }

    public static String getVersion() {
        return "1.4.01";
    }

    public static void main(String argv[]) {
        System.out.println(getFullName());
    }
}
