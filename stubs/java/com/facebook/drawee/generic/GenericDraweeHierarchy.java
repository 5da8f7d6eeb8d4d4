// Stand-in for Fresco's GenericDraweeHierarchy (see Fresco): the placeholder and the rounding a
// SimpleDraweeView draws its picture with.
package com.facebook.drawee.generic;

import com.facebook.drawee.view.SimpleDraweeView;

public class GenericDraweeHierarchy {
    private final SimpleDraweeView view;
    private RoundingParams roundingParams;
    private int placeholderImageId;

    public GenericDraweeHierarchy(SimpleDraweeView view) { this.view = view; }

    public RoundingParams getRoundingParams() { return roundingParams; }

    public void setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
        view.reload();
    }

    public int getPlaceholderImageId() { return placeholderImageId; }

    public void setPlaceholderImage(int resourceId) {
        placeholderImageId = resourceId;
        view.reload();
    }
}
