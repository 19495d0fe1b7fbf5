/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions) for the support library, which no
 * package registry serves (only an androidx 3.0.0 is): the callbacks that a caller implements.
 */
package pub.devrel.easypermissions;

import android.support.v4.app.ActivityCompat;

import java.util.List;

public class EasyPermissions {
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }
}
