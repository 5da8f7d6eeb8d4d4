// Stand-in for the WeChat SDK's WXAPIFactory. WeChat and its payment can't be had here: the API
// it makes answers that WeChat is not installed, and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            public boolean registerApp(String appId) { return false; }

            public boolean isWXAppInstalled() { return false; }

            public boolean isWXAppSupportAPI() { return false; }

            public boolean sendReq(BaseReq req) { return false; }
        };
    }
}
