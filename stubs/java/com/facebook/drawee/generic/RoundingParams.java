// Stand-in for Fresco's RoundingParams (see Fresco): whether the picture is cut to a circle.
package com.facebook.drawee.generic;

public class RoundingParams {
    private boolean roundAsCircle;

    public RoundingParams setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        return this;
    }

    public boolean getRoundAsCircle() { return roundAsCircle; }
}
