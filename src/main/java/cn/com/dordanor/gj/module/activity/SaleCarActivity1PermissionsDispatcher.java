/*
 * Permission gate for SaleCarActivity1's getpermission. getpermissionWithPermissionCheck calls
 * getpermission right away when both camera and storage-read permissions are already granted.
 * Otherwise it requests them under code 2. The activity must pass its onRequestPermissionsResult
 * here, which calls getpermission only if every requested permission was granted.
 */
package cn.com.dordanor.gj.module.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SaleCarActivity1PermissionsDispatcher {
  private static final String[] PERMISSION_GETPERMISSION = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
  /**
   * Lets onRequestPermissionsResult tell this request apart from the activity's other permission
   * requests.
   */
  private static final int REQUEST_GETPERMISSION = 2;

  private SaleCarActivity1PermissionsDispatcher() {
  }

  static void getpermissionWithPermissionCheck(SaleCarActivity1 target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSION)) {
      target.getpermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSION, REQUEST_GETPERMISSION);
    }
  }

  static void onRequestPermissionsResult(SaleCarActivity1 target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETPERMISSION:
      // verifyPermissions needs every entry granted. A partial or full denial, or an empty result,
      // calls nothing.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getpermission();
      }
      break;
      default:
      break;
    }
  }
}
