/*
 * Callback that runs once every permission of a request has been granted.
 */
package pt.dalsara.soundmachine.utils.permissions;

public interface OnRequestPermissions {
    void onPermissionGranted();
}
