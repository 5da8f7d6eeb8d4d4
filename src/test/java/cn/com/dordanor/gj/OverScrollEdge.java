package cn.com.dordanor.gj;

import android.widget.EdgeEffect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric turns over-scroll edges off (its own shadow answers "no edge effect"); a device shows them. The intro
 * (FirstRunActivity) moves on when its pager's edge is pulled past the last page, so the screens that run it use this.
 */
@Implements(EdgeEffect.class)
public class OverScrollEdge {
    @Implementation
    protected int getCurrentEdgeEffectBehavior() {
        return 0; // EdgeEffect.TYPE_GLOW
    }
}
