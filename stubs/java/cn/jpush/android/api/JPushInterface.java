// Stand-in for the JPush SDK's JPushInterface. Push can't be had here: nothing registers with a
// push service, so the device has no registration id ("").
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) { }

    public static void init(Context context) { }

    public static void onResume(Context context) { }

    public static void onPause(Context context) { }

    public static String getRegistrationID(Context context) { return ""; }
}
