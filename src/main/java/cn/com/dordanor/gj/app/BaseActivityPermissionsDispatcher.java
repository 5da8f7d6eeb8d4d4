/*
 * Runs a phone call only once the CALL_PHONE permission is held, and asks the system for it
 * otherwise. callPhoneWithPermissionCheck either calls target.callPhone at once or stores the
 * intent in a static pending request and then requests the permission. The activity must forward
 * its permission result to onRequestPermissionsResult, which replays the stored call on a full
 * grant and clears it in every case. Only one pending request is kept, so a second ask before the
 * result arrives replaces the first.
 */
package cn.com.dordanor.gj.app;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class BaseActivityPermissionsDispatcher {
    private static final int REQUEST_CALLPHONE = 0;

    private static final String[] PERMISSION_CALLPHONE = {"android.permission.CALL_PHONE"};
    /**
     * Pending call shared by all activities; null when no request is outstanding.
     */
    private static GrantableRequest PENDING_CALLPHONE;

    private BaseActivityPermissionsDispatcher() {
    }

    static void callPhoneWithPermissionCheck(BaseActivity target, Intent intent, boolean isService) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
            target.callPhone(intent, isService);
        } else {
            PENDING_CALLPHONE = new BaseActivityCallPhonePermissionRequest(target, intent, isService);
            ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }
    }

    static void onRequestPermissionsResult(BaseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLPHONE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if(PENDING_CALLPHONE!=null)
                        PENDING_CALLPHONE.grant();
                }
                // Cleared on denial too, so a later grant cannot replay a stale call.
                PENDING_CALLPHONE =null;
                break;
            default:
                break;
        }
    }

    private static final class BaseActivityCallPhonePermissionRequest implements GrantableRequest {
        private final boolean isService;
        private final Intent intent;
        /**
         * Held weakly so the static pending request does not keep a destroyed activity alive;
         * grant and proceed do nothing once it has been collected.
         */
        private final WeakReference<BaseActivity> weakTarget;

        private BaseActivityCallPhonePermissionRequest(BaseActivity target, Intent intent, boolean isService) {
            this.weakTarget = new WeakReference<BaseActivity>(target);
            this.intent = intent;
            this.isService =isService;
        }

        @Override
        public void proceed() {
            BaseActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void grant() {
            BaseActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.callPhone(intent,isService);
        }
    }
}
