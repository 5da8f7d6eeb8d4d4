// Stand-in for ShareSDK's ShareSDK. The share service can't be had here; sharing goes through
// Android's own share sheet (see cn.sharesdk.onekeyshare.OnekeyShare), which needs no set-up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) { }
}
