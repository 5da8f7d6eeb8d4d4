/*
 * Runs SaleCarActivity.getpermission only once the camera and external-storage read permissions
 * are both granted. It asks the system for any that are missing. The activity must forward its
 * permission result to onRequestPermissionsResult here for the deferred call to happen.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SaleCarActivityPermissionsDispatcher {
    private static final int REQUEST_GETPERMISSION = 1;

    private static final String[] PERMISSION_GETPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

    private SaleCarActivityPermissionsDispatcher() {
    }

    static void getpermissionWithPermissionCheck(SaleCarActivity target) {
        // When both permissions are already held, getpermission runs at once and no dialog is
        // shown.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSION)) {
            target.getpermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSION, REQUEST_GETPERMISSION);
        }
    }

    /**
     * Only request code 1 is handled here, and other codes are ignored. getpermission runs only
     * when verifyPermissions accepts every grant result; a denial makes no call.
     */
    static void onRequestPermissionsResult(SaleCarActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getpermission();
                }
                break;
            default:
                break;
        }
    }
}
