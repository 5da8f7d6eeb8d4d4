// Stand-in for FlycoRoundView (com.flyco.roundview): RoundViewDelegate, the rounded background (fill,
// corner radius, stroke) of a round view, from the rv_* attributes and repainted by its setters.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.com.dordanor.gj.R;

public class RoundViewDelegate {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor;
    private int strokeColor;
    private int strokeWidth;
    private int cornerRadius;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        // Only four rv_* attributes are read here. FlycoRoundView also reads pressed colours,
        // per-corner radii and rv_isRadiusHalfHeight.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        backgroundColor = a.getColor(R.styleable.RoundView_rv_backgroundColor, Color.TRANSPARENT);
        strokeColor = a.getColor(R.styleable.RoundView_rv_strokeColor, Color.TRANSPARENT);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0);
        a.recycle();
        if (backgroundColor != Color.TRANSPARENT || strokeWidth > 0) apply();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        apply();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        // FlycoRoundView keeps the stroke width as set, but here a zero width becomes one dp.
        if (strokeWidth == 0) strokeWidth = Math.max(1, Math.round(view.getResources().getDisplayMetrics().density));
        apply();
    }

    private void apply() {
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        background.setStroke(strokeWidth, strokeColor);
        view.setBackground(background);
    }
}
