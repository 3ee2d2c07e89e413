// Stand-in for TedPermission 1.x (com.gun0912.tedpermission), written from this project's calls.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Checks a set of permissions and reports the outcome to a PermissionListener. It does not show
 * the system prompt: a permission counts as granted only when the app already holds it. When some
 * are missing, the denied message is shown as a toast.
 */
public class TedPermission {
    private final Context context;
    private PermissionListener listener;
    private String deniedMessage;
    private String[] permissions = new String[0];

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Calls onPermissionGranted when every permission is held, otherwise onPermissionDenied with
     * the ones that are not.
     */
    public void check() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            // TedPermission asks the user through the system prompt first and shows the denied
            // message in a dialog that can open the app's settings; here the message is only a
            // toast.
            if (deniedMessage != null) {
                Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
            }
            listener.onPermissionDenied(denied);
        }
    }
}
