/*
 * Presents one red-packet offer taken from a RedPacketEntity: a title, a subtitle and the amount
 * followed by a fixed suffix. The close image only dismisses. The open button first notifies the
 * MyPopUpCallBack and then dismisses, so setMyPopupCallBack must be called before the popup is
 * shown. The popup is forced to left gravity and slides in from near the right edge.
 */
package cn.com.dordanor.gj.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.RedPacketEntity;

import com.jude.utils.JUtils;

import razerdp.basepopup.BasePopupWindow;

public class RedEnvelopePopup extends BasePopupWindow {
    private Button openVip;
    private ImageView closeVip;
    private MyPopUpCallBack myPopUpCallBack;
    private RedPacketEntity entity;
    private TextView title;
    private TextView subtitle;
    private TextView redEnvelope;

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return View.inflate(getContext(), R.layout.pop_layout_red_packet, null);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    public BasePopupWindow setPopupGravity(int gravity) {
        return super.setPopupGravity(Gravity.LEFT);
    }



    public RedEnvelopePopup(Context context, RedPacketEntity entity) {
        super(context);
        this.entity=entity;
        // These lookups search the layout inflated by onCreatePopupView during super(context).
        closeVip = (ImageView) findViewById(R.id.close_packet);
        openVip = (Button) findViewById(R.id.open_red_packet);
        title = (TextView) findViewById(R.id.title);
        subtitle = (TextView) findViewById(R.id.subtitle);
        redEnvelope = (TextView) findViewById(R.id.redEnvelope);
        title.setText(entity.getTitle());
        subtitle.setText(entity.getSubtitle());
        // The amount is concatenated in front of the suffix, so an amount of "50" shows as
        // "50元红包限时抢".
        redEnvelope.setText(entity.getRedEnvelope()+"元红包限时抢");
        closeVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        openVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener calls the callback directly before dismissing, which keeps the
                // caller's reaction ahead of the close.
                myPopUpCallBack.getSelect();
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
        void getSelect();
    }

    /**
     * Returns this so the setter can be chained; the instance is stored for the open button.
     */
    public RedEnvelopePopup setMyPopupCallBack(MyPopUpCallBack myPopUpCallBack){
        this.myPopUpCallBack = myPopUpCallBack;
        return this;
    }
}
