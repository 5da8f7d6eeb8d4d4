/*
 * Shows a left-gravity popup listing the recharge entries whose red-envelope flag is not "0", in a
 * vertical RecyclerView filled by RechargeVipRedpacketAdapter. All list setup happens in the
 * constructor, and the close image dismisses the popup. On show, the popup slides in horizontally
 * from near the right edge. A MyPopUpCallBack can be attached through the chaining setter.
 */
package cn.com.dordanor.gj.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.adapter.RechargeVipRedpacketAdapter;
import cn.com.dordanor.gj.entities.RechargeVipBean;

import com.jude.utils.JUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RedEnvelopeListPopup extends BasePopupWindow {
    private MyPopUpCallBack myPopUpCallBack;

    @Override
    public View getClickToDismissView() {
        // No view is handed over as the tap-to-dismiss target, so the close image is the dismiss
        // control this class sets up.
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return View.inflate(getContext(), R.layout.pop_layout_red_packet_list, null);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    public BasePopupWindow setPopupGravity(int gravity) {
        // The gravity argument is ignored, so every call sets Gravity.LEFT.
        return super.setPopupGravity(Gravity.LEFT);
    }



    public RedEnvelopeListPopup(Context context, List<RechargeVipBean> list) {
        super(context);
        // Keeps each bean whose getUseRedEnvelope() differs from "0", and null counts as
        // different. For example, flags "0", "1", null keep the last two, and an empty input list
        // gives an empty list.
        List<RechargeVipBean> list1=new ArrayList<>();
        for (RechargeVipBean bean:list){
            if (!"0".equals(bean.getUseRedEnvelope())){
                list1.add(bean);
            }
        }
        RechargeVipRedpacketAdapter adapter = new RechargeVipRedpacketAdapter();
        // These lookups run after super(context) and search the layout returned by
        // onCreatePopupView.
        ImageView closeVip = (ImageView) findViewById(R.id.red_list_cloe);
        RecyclerView redList = (RecyclerView) findViewById(R.id.red_list);
        adapter.bindToRecyclerView(redList);
        redList.setLayoutManager(new LinearLayoutManager(context));
        adapter.setNewData(list1);
        closeVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Returns this so the setter can be chained after the constructor.
     */
    public RedEnvelopeListPopup setMyPopupCallBack(MyPopUpCallBack myPopUpCallBack){
        this.myPopUpCallBack = myPopUpCallBack;
        return this;
    }
}
