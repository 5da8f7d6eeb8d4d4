// Stand-in for BasePopup 1.x (razerdp.basepopup.BasePopupWindow): a popup whose constructor builds its
// view through onCreatePopupView(), then asks the subclass for the animated view, the tap-to-dismiss
// view and the show/exit animations; shown over the whole window or below an anchor.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    /** Told before (onBeforeDismiss, false keeps the popup) and after the popup closes. */
    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
        public boolean onBeforeDismiss() {
            return true;
        }
    }

    private final Context mContext;
    private final View mPopupView;
    private final View mAnimaView;
    private final PopupWindow mPopupWindow;
    private Animation mShowAnimation;
    private Animation mExitAnimation;
    private OnDismissListener mOnDismissListener;
    private boolean mNeedPopupFade;
    private boolean mDismissing;
    private int mPopupGravity = Gravity.NO_GRAVITY;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mPopupWindow = new PopupWindow(mPopupView, width, height);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDismissing = false;
                if (mOnDismissListener != null) mOnDismissListener.onDismiss();
            }
        });
        View dismissView = getClickToDismissView();
        if (dismissView != null && !(dismissView instanceof AdapterView)) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // taps inside the animated content must not reach the dismiss view behind it
            if (mAnimaView != null && mAnimaView != dismissView && !(mAnimaView instanceof AdapterView)) {
                mAnimaView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
        mShowAnimation = initShowAnimation();
        mExitAnimation = initExitAnimation();
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mPopupView == null ? null : (T) mPopupView.findViewById(id);
    }

    public Animation getShowAnimation() {
        return mShowAnimation;
    }

    public void setShowAnimation(Animation animation) {
        mShowAnimation = animation;
    }

    public Animation getExitAnimation() {
        return mExitAnimation;
    }

    public void setExitAnimation(Animation animation) {
        mExitAnimation = animation;
    }

    protected Animation getDefaultAlphaAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    protected Animation getDefaultAlphaAnimation(boolean in) {
        AlphaAnimation animation = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        animation.setDuration(300);
        return animation;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        mPopupGravity = gravity;
        return this;
    }

    public void setDismissWhenTouchOutside(boolean dismiss) {
        mPopupWindow.setOutsideTouchable(dismiss);
        mPopupWindow.setBackgroundDrawable(dismiss ? new ColorDrawable() : null);
    }

    /** Whether the back key closes the popup. */
    public void setBackPressEnable(boolean enable) {
        mPopupWindow.setFocusable(enable);
    }

    public boolean isNeedPopupFade() {
        return mNeedPopupFade;
    }

    /** Fades the whole popup window in and out, besides the animated view's own animation. */
    public void setNeedPopupFade(boolean needPopupFade) {
        mNeedPopupFade = needPopupFade;
        mPopupWindow.setAnimationStyle(needPopupFade ? android.R.style.Animation_Dialog : 0);
    }

    public OnDismissListener getOnDismissListener() {
        return mOnDismissListener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /** Over the whole window of the popup's activity. */
    public void showPopupWindow() {
        Activity activity = findActivity(mContext);
        if (activity == null) return;
        View root = activity.getWindow().getDecorView();
        int gravity = mPopupGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : mPopupGravity;
        mPopupWindow.showAtLocation(root, gravity, 0, 0);
        startShowAnimation();
    }

    /** Below the anchor, over the rest of its window when the popup is as tall as the window. */
    public void showPopupWindow(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int top = location[1] + anchor.getHeight();
        if (mPopupWindow.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            int height = anchor.getRootView().getHeight() - top;
            mPopupWindow.setHeight(height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, top);
        startShowAnimation();
    }

    private void startShowAnimation() {
        if (mAnimaView != null && mShowAnimation != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(mShowAnimation);
        }
    }

    /** Plays the exit animation on the animated view, then closes and tells the OnDismissListener. */
    public void dismiss() {
        if (!mPopupWindow.isShowing() || mDismissing) return;
        if (mOnDismissListener != null && !mOnDismissListener.onBeforeDismiss()) return;
        Animation exit = getExitAnimation();
        if (mAnimaView != null && exit != null) {
            mDismissing = true;
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(exit);
            mAnimaView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPopupWindow.dismiss();
                }
            }, Math.max(exit.computeDurationHint(), 0));
        } else {
            mPopupWindow.dismiss();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
