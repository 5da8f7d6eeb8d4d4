/*
 * Shows a drop-down list popup whose ListView the caller fills through setAdapter and reacts to
 * through setOnItemselectListener. The layout pop_buycar_drop_first is inflated by
 * onCreatePopupView, and the view with id animaView carries the animations. It slides in from near
 * the right edge and slides back out the same way. The whole popup view is given as the
 * tap-to-dismiss view.
 */
package cn.com.dordanor.gj.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.adapter.FirstDropAdapter;
import cn.com.dordanor.gj.entities.BuyCarMenuEntity;

import com.jude.utils.JUtils;

import razerdp.basepopup.BasePopupWindow;

public class SaleCarPop extends BasePopupWindow {
    private Context context;
    private ListView listView;
    private FirstDropAdapter<BuyCarMenuEntity> adapter;

    public SaleCarPop(Activity context) {
        super(context);
        this.context = context;
        // Both constructors look up listView, which setAdapter and setOnItemselectListener work on.
        listView = (ListView) findViewById(R.id.listView);
    }

    /**
     * Keeps the adapter in a field and attaches it to the list. A later call replaces the earlier
     * adapter.
     */
    public void setAdapter(FirstDropAdapter<BuyCarMenuEntity> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /**
     * The listener goes straight to the ListView, so a later call replaces the previous one.
     */
    public void setOnItemselectListener(AdapterView.OnItemClickListener onItemclickListener) {
        listView.setOnItemClickListener(onItemclickListener);
    }

    /**
     * Passes the explicit width and height to the base popup instead of its defaults.
     */
    public SaleCarPop(Activity activity, int width, int height) {
        super(activity, width, height);
        listView = (ListView) findViewById(R.id.listView);
    }


    @Override
    protected Animation initShowAnimation() {
        //从右侧滑入--无渐变透明
        float fromX = JUtils.getScreenWidth() - JUtils.dip2px(60);
        float toX = 0;
        float fromY = 0;
        float toY = 0;
        TranslateAnimation leftAnim = new TranslateAnimation(fromX, toX, fromY, toY);
        leftAnim.setDuration(300);
        return leftAnim;
    }

    @Override
    protected Animation initExitAnimation() {
        //向右侧滑出--无渐变透明
        float fromX = 0;
        // Mirrors the show animation: it moves from 0 to the same right-hand offset in 300 ms, so
        // entry and exit cover the same distance.
        float toX = JUtils.getScreenWidth() - JUtils.dip2px(60);
        float fromY = 0;
        float toY = 0;
        TranslateAnimation leftAnim = new TranslateAnimation(fromX, toX, fromY, toY);
        leftAnim.setDuration(300);
        return leftAnim;
    }

    @Override
    public View getClickToDismissView() {
        // The whole popup view is returned as the tap-to-dismiss view.
        return getPopupWindowView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreatePopupView() {
        return View.inflate(getContext(), R.layout.pop_buycar_drop_first, null);
    }

    @Override
    public View initAnimaView() {
        // This view, found in the inflated layout, is the one the base class animates.
        return findViewById(R.id.animaView);
    }
}
