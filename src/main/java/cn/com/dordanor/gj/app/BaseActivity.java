package cn.com.dordanor.gj.app;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.hwangjr.rxbus.RxBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Base of the app's screens: keeps the screen width in {@link #w}, registers each screen on the
 * RxBus (so its @Subscribe handlers receive events) while it exists, and places phone calls
 * behind the CALL_PHONE permission (through BaseActivityPermissionsDispatcher).
 */
@RuntimePermissions
public class BaseActivity extends AppCompatActivity {
    /** Screen width in pixels. */
    public static int w;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        w = getResources().getDisplayMetrics().widthPixels;
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /** Starts the call intent (as a service when isService) once CALL_PHONE is granted. */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone(Intent intent, boolean isService) {
        if (isService) {
            startService(intent);
        } else {
            startActivity(intent);
        }
    }

    /** Places the call now if CALL_PHONE is granted, else asks for it and calls on grant. */
    public void callPhoneWithCheck(Intent intent, boolean isService) {
        BaseActivityPermissionsDispatcher.callPhoneWithPermissionCheck(this, intent, isService);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
