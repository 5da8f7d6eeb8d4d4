/*
 * Builds a full-width bottom-style PopupWindow from popwindow_release with three tap targets. The
 * close image only dismisses. click_free starts SaleCarActivity and click_pay starts
 * BuyCarActivity, each through the constructor's context, and each then dismisses. The window is
 * focusable, touchable outside, animated with take_photo_anim, and ends with a translucent black
 * background.
 */
package cn.com.dordanor.gj.pop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.module.activity.BuyCarActivity;
import cn.com.dordanor.gj.module.activity.SaleCarActivity;

import com.blankj.utilcode.util.ScreenUtils;

public class ReleasePopwindow extends PopupWindow implements View.OnClickListener {

    private LinearLayout click_free;
    private LinearLayout click_pay;
    private ImageView click_close;
    private Context mContext;

    public LinearLayoutManager layoutManager;
    private Handler mHandler;

    /**
     * The context is final because the anonymous click listeners capture it to start activities.
     */
    public ReleasePopwindow(final Context mContext) {
        this.mContext = mContext;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // This container is only the parent passed to inflate for layout params. With attachToRoot
        // false, the inflated view is not added to it.
        LinearLayout takephoto_container = new LinearLayout(mContext);
        //绑定布局
        View view = inflater.inflate(R.layout.popwindow_release, takephoto_container, false);
        setContentView(view);

        click_close = (ImageView) view.findViewById(R.id.click_close);
        click_free = (LinearLayout) view.findViewById(R.id.click_free);
        click_pay = (LinearLayout) view.findViewById(R.id.click_pay);


        click_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        click_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started before dismiss(), so the launch goes out while the
                // window is still attached.
                Intent intent = new Intent(mContext, SaleCarActivity.class);
                mContext.startActivity(intent);
                dismiss();
            }
        });

        click_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BuyCarActivity.class);
                mContext.startActivity(intent);
                dismiss();
            }
        });

        // Width is the screen width in pixels, and height wraps the layout content.
        setWidth(ScreenUtils.getScreenWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        // Outside touches together with a background drawable let a tap outside close the window;
        // focusable lets it take key input such as back.
        setOutsideTouchable(true);
        setFocusable(true);
        //设置PopupWindow进入和退出动画
        setAnimationStyle(R.style.take_photo_anim);
        // This ColorDrawable is the background in effect, replacing the BitmapDrawable set above.
        // Alpha 0xB0 is 176 of 255, about 69% opaque black.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

}
