// Stand-in for TedPermission 1.x (com.gun0912.tedpermission), written from this project's calls.
package com.gun0912.tedpermission;

import java.util.ArrayList;

/**
 * Told whether every permission asked for is granted, or which ones are not.
 */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
