// Stand-in for Fresco's SimpleDraweeView (see Fresco): an ImageView that loads the picture at a
// URI with Glide, showing the hierarchy's placeholder until then (and for an empty URI) and
// cutting it to a circle when the hierarchy's rounding asks for it.
package com.facebook.drawee.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends ImageView {
    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);
    private String uri;

    public SimpleDraweeView(Context context) {
        this(context, null);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public GenericDraweeHierarchy getHierarchy() { return hierarchy; }

    public void setImageURI(String uriString) {
        uri = uriString == null || uriString.isEmpty() ? null : uriString;
        reload();
    }

    /** Draws the current URI again with the hierarchy's settings. */
    public void reload() {
        for (Context c = getContext(); c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) {
                if (((Activity) c).isDestroyed()) return;
                break;
            }
        }
        RequestOptions options = new RequestOptions();
        if (hierarchy.getPlaceholderImageId() != 0) {
            options = options.placeholder(hierarchy.getPlaceholderImageId()).fallback(hierarchy.getPlaceholderImageId())
                    .error(hierarchy.getPlaceholderImageId());
        }
        if (hierarchy.getRoundingParams() != null && hierarchy.getRoundingParams().getRoundAsCircle()) {
            options = options.circleCrop();
        }
        Glide.with(this).load(uri).apply(options).into(this);
    }
}
