// Stand-in for PictureSelector's PictureMimeType: the kind of media the gallery offers.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofVideo() { return 2; }
}
