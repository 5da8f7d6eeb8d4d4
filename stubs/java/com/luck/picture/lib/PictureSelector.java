// Stand-in for PictureSelector (com.luck.picture.lib): opens PictureSelectorActivity for a
// result and reads back the files the user picked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens only this stub's plain list screen; PictureSelector's camera and multi-pick options are
 * not here.
 */
public final class PictureSelector {
    static final String EXTRA_RESULT = "extraResultMedia";
    private final Activity activity;

    private PictureSelector(Activity activity) { this.activity = activity; }

    public static PictureSelector create(Activity activity) { return new PictureSelector(activity); }

    public PictureSelectionModel openGallery(int mimeType) { return new PictureSelectionModel(activity, mimeType); }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object result = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        return result instanceof List ? (List<LocalMedia>) result : new ArrayList<LocalMedia>();
    }
}
