// Stand-in for UpdatePlugin's UpdateManager: posts the check to the given URL with okhttp, hands
// the body to the app's IUpdateParser and acts on the UpdateInfo: no update says nothing (or
// "already the latest" when the check is manual); an update is offered in a dialog whose button
// opens info.url in the browser, which downloads the package (the stand-in neither downloads,
// checks md5 nor installs itself, so a silent update is offered like any other). A forced update
// can't be put off; an ignorable one can be ignored, and an automatic check then skips it.
package ezy.boost.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UpdateManager {
    private static final String TAG = "ezy.update";
    private static boolean debuggable;
    private static boolean wifiOnly;

    public static void setDebuggable(boolean debuggable) { UpdateManager.debuggable = debuggable; }

    public static void setWifiOnly(boolean wifiOnly) { UpdateManager.wifiOnly = wifiOnly; }

    public static Builder create(Context context) { return new Builder(context); }

    public static class Builder {
        private final Context context;
        private String url;
        private String postData;
        private boolean manual;
        private IUpdateParser parser;

        Builder(Context context) { this.context = context; }

        public Builder setUrl(String url) { this.url = url; return this; }

        public Builder setPostData(String postData) { this.postData = postData; return this; }

        public Builder setManual(boolean manual) { this.manual = manual; return this; }

        /** The id of the download notification: the stand-in shows none. */
        public Builder setNotifyId(int notifyId) { return this; }

        public Builder setParser(IUpdateParser parser) { this.parser = parser; return this; }

        public void check() {
            if (wifiOnly && !manual && !onWifi()) return;
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Request.Builder request = new Request.Builder().url(url);
                        if (postData != null) {
                            request.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), postData));
                        }
                        String body;
                        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
                            if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                            body = response.body().string();
                        }
                        if (debuggable) Log.d(TAG, body);
                        final UpdateInfo info = parser.parse(body);
                        main.post(new Runnable() {
                            public void run() { act(info); }
                        });
                    } catch (final Exception e) {
                        Log.w(TAG, "update check failed", e);
                        if (manual) main.post(new Runnable() {
                            public void run() { Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show(); }
                        });
                    }
                }
            }).start();
        }

        private boolean onWifi() {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
            return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
        }

        private void act(final UpdateInfo info) {
            if (info == null || !info.hasUpdate) {
                if (manual) Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
                return;
            }
            final SharedPreferences prefs = context.getSharedPreferences("ezy_update", Context.MODE_PRIVATE);
            if (!manual && info.isIgnorable && !info.isForce && prefs.getInt("ignored", -1) == info.versionCode) return;
            if (context instanceof Activity && ((Activity) context).isFinishing()) return;
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + (info.versionName == null ? "" : info.versionName))
                    .setMessage(info.updateContent)
                    .setCancelable(!info.isForce)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int which) {
                            try {
                                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(info.url));
                                if (!(context instanceof Activity)) view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(view);
                            } catch (RuntimeException e) {
                                Toast.makeText(context, "无法打开下载地址", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            if (!info.isForce) dialog.setNegativeButton("以后再说", null);
            if (!info.isForce && info.isIgnorable) {
                dialog.setNeutralButton("忽略该版", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) { prefs.edit().putInt("ignored", info.versionCode).apply(); }
                });
            }
            dialog.show();
        }
    }
}
