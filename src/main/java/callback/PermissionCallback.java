package callback;

/**
 * The permission answer as the login screen uses it; the same type as
 * {@link permission.PermissionCallback}, so it can be passed to the permission helpers.
 */
public interface PermissionCallback extends permission.PermissionCallback {
}
