/*
 * Finds the views of a SaleCarActivity screen, stores them in the activity's fields, and sends
 * clicks on twelve of them to the activity's onClick. Unlike the SaleCarActivity1 binding, it does
 * not bind mLeft, mRight, the two title images or parentLay. Each clickable view is kept in a view
 * field of its own, so unbind can detach its listener. Every listener passes the clicked view to
 * the one onClick method, which has to tell the sources apart from that argument. unbind clears
 * the activity's fields and listeners, and it may be called only once.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dordanor.gj.widget.MyGridView;

import com.luck.picture.lib.R;

public class SaleCarActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value here marks the binding as already
     * released.
     */
    private SaleCarActivity target;

    /**
     * Kept separately from the activity's fields so unbind can still reach each clickable view
     * after those fields are nulled.
     */
    private View view2131296889;
    private View view2131296884;
    private View view2131296898;
    private View view2131296882;
    private View view2131296891;
    private View view2131296894;
    private View view2131296903;
    private View view2131297003;
    private View view2131297005;
    private View view2131297007;
    private View view2131297197;
    private View view2131296526;

    /**
     * Uses the window's decor view as the search root. setContentView must already have run, or
     * every required lookup fails with IllegalStateException.
     */
    @UiThread
    public SaleCarActivity_ViewBinding(SaleCarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any missing id or mismatched widget class makes the lookup throw, with a message that names
     * the field. Construction stops at that view, leaving the bindings up to that point in place.
     */
    @UiThread
    public SaleCarActivity_ViewBinding(final SaleCarActivity target, View source) {
        this.target = target;

        // Holds each clickable view just long enough to cast it into the activity field, store it
        // for unbind and attach its listener.
        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mTitle, "field 'mTitle'", TextView.class);
        // toolbar resolves through the picture library's R class, which this file imports as R.
        // content, further down, uses the framelibrary R class, and the other views use the app's
        // R class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.machine = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.machine, "field 'machine'", TextView.class);
        // The description string tells a missing-view error that both the machineLay field and the
        // onClick wiring need this id.
        view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.machineLay, "field 'machineLay' and method 'onClick'");
        target.machineLay = Utils.castView(view, cn.com.dordanor.gj.R.id.machineLay, "field 'machineLay'", LinearLayout.class);
        view2131296889 = view;
        // The anonymous listener holds the final target parameter, so it keeps the activity
        // reachable until unbind removes it from the view. The debouncing base class drops a
        // repeat click that arrives before its posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.machineBrand = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.machineBrand, "field 'machineBrand'", TextView.class);
        view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.machineBrandLay, "field 'machineBrandLay' and method 'onClick'");
        target.machineBrandLay = Utils.castView(view, cn.com.dordanor.gj.R.id.machineBrandLay, "field 'machineBrandLay'", LinearLayout.class);
        view2131296884 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.machineType = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.machineType, "field 'machineType'", TextView.class);
        view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.machineTypeLay, "field 'machineTypeLay' and method 'onClick'");
        target.machineTypeLay = Utils.castView(view, cn.com.dordanor.gj.R.id.machineTypeLay, "field 'machineTypeLay'", LinearLayout.class);
        view2131296898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.machineArea = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.machineArea, "field 'machineArea'", TextView.class);
        view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.machineAreaLay, "field 'machineAreaLay' and method 'onClick'");
        target.machineAreaLay = Utils.castView(view, cn.com.dordanor.gj.R.id.machineAreaLay, "field 'machineAreaLay'", LinearLayout.class);
        view2131296882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The price, time, name and phone values are EditText fields bound without listeners. Only
        // their enclosing rows report clicks.
        target.machinePrice = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.machinePrice, "field 'machinePrice'", EditText.class);
        view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.machinePriceLay, "field 'machinePriceLay' and method 'onClick'");
        target.machinePriceLay = Utils.castView(view, cn.com.dordanor.gj.R.id.machinePriceLay, "field 'machinePriceLay'", LinearLayout.class);
        view2131296891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.machineTime = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.machineTime, "field 'machineTime'", EditText.class);
        view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.machineTimeLay, "field 'machineTimeLay' and method 'onClick'");
        target.machineTimeLay = Utils.castView(view, cn.com.dordanor.gj.R.id.machineTimeLay, "field 'machineTimeLay'", LinearLayout.class);
        view2131296894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.machineYear = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.machineYear, "field 'machineYear'", TextView.class);
        view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.machineYearLay, "field 'machineYearLay' and method 'onClick'");
        target.machineYearLay = Utils.castView(view, cn.com.dordanor.gj.R.id.machineYearLay, "field 'machineYearLay'", LinearLayout.class);
        view2131296903 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here the person rows use the same field-plus-clickable-row pairing as the machine
        // rows above.
        target.personName = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.personName, "field 'personName'", EditText.class);
        view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.personNameLay, "field 'personNameLay' and method 'onClick'");
        target.personNameLay = Utils.castView(view, cn.com.dordanor.gj.R.id.personNameLay, "field 'personNameLay'", LinearLayout.class);
        view2131297003 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.personPhone = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.personPhone, "field 'personPhone'", EditText.class);
        view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.personPhoneLay, "field 'personPhoneLay' and method 'onClick'");
        target.personPhoneLay = Utils.castView(view, cn.com.dordanor.gj.R.id.personPhoneLay, "field 'personPhoneLay'", LinearLayout.class);
        view2131297005 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.personSex = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.personSex, "field 'personSex'", TextView.class);
        view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.personSexLay, "field 'personSexLay' and method 'onClick'");
        target.personSexLay = Utils.castView(view, cn.com.dordanor.gj.R.id.personSexLay, "field 'personSexLay'", LinearLayout.class);
        view2131297007 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // myGridView, contentLay and content are plain lookups with no click handler from this
        // binding.
        target.myGridView = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.myGridView, "field 'myGridView'", MyGridView.class);
        target.contentLay = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.contentLay, "field 'contentLay'", LinearLayout.class);
        target.content = Utils.findRequiredViewAsType(source, com.szw.framelibrary.R.id.content, "field 'content'", EditText.class);
        // submit is cast to TextView, while the row click sources are LinearLayouts; the class
        // given to castView must match the layout's widget.
        view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.submit, "field 'submit' and method 'onClick'");
        target.submit = Utils.castView(view, cn.com.dordanor.gj.R.id.submit, "field 'submit'", TextView.class);
        view2131297197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_num = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.tv_num, "field 'tv_num'", TextView.class);
        // click_video is the only ImageView click source here and the last of the twelve listeners
        // unbind removes.
        view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.click_video, "field 'click_video' and method 'onClick'");
        target.click_video = Utils.castView(view, cn.com.dordanor.gj.R.id.click_video, "field 'click_video'", ImageView.class);
        view2131296526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A subclass overriding unbind must call this method, or the views and listeners set up above
     * stay attached.
     */
    @CallSuper
    @Override
    public void unbind() {
        SaleCarActivity target = this.target;
        // Throws on a second call because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These assignments remove the activity's references to the views; any activity code
        // reading them afterwards gets null.
        target.mTitle = null;
        target.toolbar = null;
        target.machine = null;
        target.machineLay = null;
        target.machineBrand = null;
        target.machineBrandLay = null;
        target.machineType = null;
        target.machineTypeLay = null;
        target.machineArea = null;
        target.machineAreaLay = null;
        target.machinePrice = null;
        target.machinePriceLay = null;
        target.machineTime = null;
        target.machineTimeLay = null;
        target.machineYear = null;
        target.machineYearLay = null;
        target.personName = null;
        target.personNameLay = null;
        target.personPhone = null;
        target.personPhoneLay = null;
        target.personSex = null;
        target.personSexLay = null;
        target.myGridView = null;
        target.contentLay = null;
        target.content = null;
        target.submit = null;
        target.tv_num = null;
        target.click_video = null;

        // Each view drops its listener before the stored reference is cleared. Otherwise the view
        // would keep the listener and its captured activity alive.
        view2131296889.setOnClickListener(null);
        view2131296889 = null;
        view2131296884.setOnClickListener(null);
        view2131296884 = null;
        view2131296898.setOnClickListener(null);
        view2131296898 = null;
        view2131296882.setOnClickListener(null);
        view2131296882 = null;
        view2131296891.setOnClickListener(null);
        view2131296891 = null;
        view2131296894.setOnClickListener(null);
        view2131296894 = null;
        view2131296903.setOnClickListener(null);
        view2131296903 = null;
        view2131297003.setOnClickListener(null);
        view2131297003 = null;
        view2131297005.setOnClickListener(null);
        view2131297005 = null;
        view2131297007.setOnClickListener(null);
        view2131297007 = null;
        view2131297197.setOnClickListener(null);
        view2131297197 = null;
        view2131296526.setOnClickListener(null);
        view2131296526 = null;
    }
}
