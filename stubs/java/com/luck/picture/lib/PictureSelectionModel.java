// Stand-in for PictureSelector's PictureSelectionModel: the options the app sets before
// PictureSelectorActivity opens.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.intent = new Intent(activity, PictureSelectorActivity.class).putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType);
    }

    /** The stand-in's gallery picks one file: PictureConfig.SINGLE, the mode the app asks for. */
    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        intent.putExtra(PictureSelectorActivity.EXTRA_VIDEO_MAX_SECOND, seconds);
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
