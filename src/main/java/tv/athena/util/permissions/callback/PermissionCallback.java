package tv.athena.util.permissions.callback;

/**
 * Permission callback: used to deal with permission result
 */
public interface PermissionCallback {
    /**
     * On permission granted
     * 
     */
    void onGranted();

    /**
     * On permission denied
     *
     */
    void onDenied();
}
