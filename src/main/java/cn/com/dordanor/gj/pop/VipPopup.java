/*
 * Displays a VIP prompt from pop_layout_vip with two controls. The close image only dismisses. The
 * open button starts RechargeVipActivity from the constructor's context and then dismisses.
 * Gravity is forced to left, and the popup slides in horizontally from near the right edge. The
 * nested MyPopUpCallBack declares an index-based selection method.
 */
package cn.com.dordanor.gj.pop;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.module.RechargeVipActivity;

import com.jude.utils.JUtils;

import razerdp.basepopup.BasePopupWindow;

public class VipPopup extends BasePopupWindow {
    private  Button openVip;
    private  ImageView closeVip;

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return View.inflate(getContext(), R.layout.pop_layout_vip, null);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    public BasePopupWindow setPopupGravity(int gravity) {
        // The gravity argument is ignored, and every call sets Gravity.LEFT.
        return super.setPopupGravity(Gravity.LEFT);
    }



    /**
     * The context is final because the open-button listener captures it to build the Intent.
     */
    public VipPopup(final Context context) {
        super(context);
        // These lookups search the layout from onCreatePopupView, which is inflated during
        // super(context).
        closeVip = (ImageView) findViewById(R.id.close_vip);
        openVip = (Button) findViewById(R.id.open_vip);
        closeVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        openVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,RechargeVipActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });



    }

    @Override
    protected Animation initShowAnimation() {
        //从右侧滑入--无渐变透明
        float fromX = JUtils.getScreenWidth()-JUtils.dip2px(60);
        float toX = 0;
        float fromY = 0;
        float toY = 0;
        TranslateAnimation leftAnim = new TranslateAnimation(fromX, toX, fromY, toY);
        leftAnim.setDuration(300);
        return leftAnim;
    }

    /**
     * 设置窗口点击回调接口
     */
    public interface MyPopUpCallBack {
        void getSelectIndex(int index);
    }
}
