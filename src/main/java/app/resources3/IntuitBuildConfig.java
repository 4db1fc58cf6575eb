package app.resources3;

/**
 * The IntuitBuildConfig class contains global constants <br>
 * The constants are absolute constants (cannot be modified)
 */
public final class IntuitBuildConfig {

    /**
     * BUILD_TYPE is a global constant.<br>
     * Contains String which equal release <br>
     */
    public static final String BUILD_TYPE = "release";

    /**
     * FLAVOR is a global constant.<br>
     * Contains String which equals empty <br>
     */
    public static final String FLAVOR = "";

    /**
     * VERSION_CODE is a global constant.<br>
     * Contains Integer which equal 6 <br>
     */
    public static final int VERSION_CODE = 6;

    /**
     * VERSION_NAME is a global constant.<br>
     * Contains String which equals 1.0.6 <br>
     */
    public static final String VERSION_NAME = "1.0.6";

    /**
     * LIBRARY_PACKAGE_NAME is a global constant.<br>
     * Contains String which equal com.intuit.sdp <br>
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.intuit.sdp";

    /**
     * DEBUG is a global constant.<br>
     * Contains boolean which equal false <br>
     */
    public static final boolean DEBUG = false;
}
