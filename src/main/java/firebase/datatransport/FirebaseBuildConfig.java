package firebase.datatransport;

/**
 * The FirebaseBuildConfig class contains global constants <br>
 * The constants are absolute constants (cannot be modified)
 */
public final class FirebaseBuildConfig {

	/**
	 * BUILD_TYPE is a global constant.<br>
	 * Contains String which equal release <br>
	 */
	public static final String BUILD_TYPE = "release";
	/**
	 * LIBRARY_PACKAGE_NAME is a global constant.<br>
	 * Contains String which equal com.google.firebase.datatransport <br>
	 */
	public static final String LIBRARY_PACKAGE_NAME = "com.google.firebase.datatransport";
	/**
	 * VERSION_NAME is a global constant.<br>
	 * Contains String which equal 18.1.7 <br>
	 */
	public static final String VERSION_NAME = "18.1.7";
	/**
	 * DEBUG is a global constant.<br>
	 * Contains boolean which equal false <br>
	 */
	public static final boolean DEBUG = false;
}
