/*
 * Stand-in for TakePhoto (org.devio.takephoto), which no package registry serves: the members the
 * app calls. Asked before each call to the photo taker whether its permissions are there.
 */
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
