package permission;

/**
 * Answer of a permission request. onResult is called once the requested permissions are granted
 * and passes on to onGranted; the other hooks are optional.
 */
public interface PermissionCallback {

    default void onResult() {
        onGranted();
    }

    default void onGranted() {
        onPermissionGranted();
    }

    default void onDenied(boolean permanentlyDenied) {
        onPermissionDenied(permanentlyDenied);
    }

    /** Other name of onGranted. */
    default void onPermissionGranted() {
    }

    /** Other name of onDenied. */
    default void onPermissionDenied(boolean permanentlyDenied) {
    }

    default void onDismiss() {
    }
}
