/*
 * Popup holding one list view that slides in horizontally from an offset of screen width minus 60
 * dp to its final place, and slides back out by the same distance, each over 300 ms. Either
 * constructor inflates the content and looks up listView. After that, setAdapter and
 * setOnItemselectListener bind the rows and the click handler to it. The animated view is
 * animaView inside the pop_buycar_drop_first layout.
 */
package cn.com.dordanor.gj.module.fragment;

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

public class FilterPopWindow extends BasePopupWindow {
    private Context context;
    private ListView listView;
    private FirstDropAdapter<BuyCarMenuEntity> adapter;


    public FilterPopWindow(Activity context) {
        super(context);
        this.context=context;
        // Both constructors look up listView, and setAdapter and setOnItemselectListener rely
        // on it.
        listView=(ListView) findViewById(R.id.listView);

    }

    public void setAdapter(FirstDropAdapter<BuyCarMenuEntity> adapter){
        // The adapter is kept in a field as well as bound to the list.
        this.adapter=adapter;
        listView.setAdapter(adapter);
    }
    public void setOnItemselectListener(final AdapterView.OnItemClickListener itemClickListener){
        listView.setOnItemClickListener(itemClickListener);
    }

    public FilterPopWindow(Activity context, int w, int h) {
        super(context, w, h);
        this.context=context;
        listView=(ListView) findViewById(R.id.listView);
    }

    @Override
    protected Animation initShowAnimation() {
        // The start x offset is the screen width minus 60 dp, in pixels; for example, 1080 px wide
        // at density 3 gives 1080 - 180 = 900 px, sliding to 0.
        Animation animation = new TranslateAnimation(JUtils.getScreenWidth()-JUtils.dip2px(60), 0, 0, 0);
        animation.setDuration(300);
        return animation;
    }

    @Override
    public View getClickToDismissView() {
        // Returning the whole popup view makes all of it the click-to-dismiss area.
        return getPopupWindowView();
    }

    @Override
    public Animation getExitAnimation() {
        // Mirrors the show animation, moving from 0 out to the same screen-width-minus-60-dp
        // offset.
        Animation animation = new TranslateAnimation(0, JUtils.getScreenWidth()-JUtils.dip2px(60), 0, 0);
        animation.setDuration(300);
        return animation;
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
        return findViewById(R.id.animaView);
    }
}
