// Stand-in for the base activity of com.szw.framelibrary (the app's base framework, not served by
// any registry): content view from setInflateId(), the toolbar views, initToolbar(), then init().
package com.szw.framelibrary.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.szw.framelibrary.R;

public abstract class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_CALL_PHONE = 0x7c01;

    protected Context mContext;
    protected Toolbar toolbar;
    protected TextView mLeft;
    protected TextView mTitle;
    protected TextView mRight;
    protected ImageView mRightImg;

    private Intent pendingCall;
    private boolean pendingCallIsService;

    protected abstract int setInflateId();

    protected abstract void initToolbar();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setInflateId());
        mContext = this;
        toolbar = findViewById(R.id.toolbar);
        mLeft = findViewById(R.id.mLeft);
        mTitle = findViewById(R.id.mTitle);
        mRight = findViewById(R.id.mRight);
        mRightImg = findViewById(R.id.mRightImg);
        initToolbar();
        init();
    }

    /** Starts the call intent (or service) now if CALL_PHONE is granted, else asks for it first. */
    public void permissionCallPhoneWithCheck(Intent intent, boolean isService) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startCall(intent, isService);
        } else {
            pendingCall = intent;
            pendingCallIsService = isService;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PHONE && pendingCall != null) {
            Intent intent = pendingCall;
            pendingCall = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCall(intent, pendingCallIsService);
            }
        }
    }

    private void startCall(Intent intent, boolean isService) {
        if (isService) startService(intent);
        else startActivity(intent);
    }
}
