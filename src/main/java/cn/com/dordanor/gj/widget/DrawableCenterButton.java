package cn.com.dordanor.gj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * A tab-like RadioButton (no radio circle) whose text and left or right drawable are drawn
 * together in the middle of the button.
 */
public class DrawableCenterButton extends RadioButton {

    public DrawableCenterButton(Context context) {
        this(context, null);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        // Re-applied after the XML attributes so that the gravity matches the drawable side.
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], d[2], d[3]);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        setGravity((left == null && right != null ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        Drawable drawable = left != null ? left : right;
        float bodyWidth = getPaint().measureText(getText().toString());
        if (drawable != null) {
            bodyWidth += drawable.getBounds().width() + getCompoundDrawablePadding();
        }
        float free = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
        canvas.save();
        // With a right drawable the text sits against it at the end, so the pair moves left.
        canvas.translate(left == null && right != null ? -free / 2 : free / 2, 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
