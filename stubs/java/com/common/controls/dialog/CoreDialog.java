// Stand-in for com.common.controls (the author's dialog controls): CoreDialog, a dialog of the given
// theme showing the given view, as wide as the screen if asked, placed by setPosition.
package com.common.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class CoreDialog extends Dialog {

    public CoreDialog(Context context, int theme, View contentView, boolean fullWidth) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        if (fullWidth && getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPosition(int gravity, int x, int y) {
        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.x = x;
        params.y = y;
        window.setAttributes(params);
    }
}
