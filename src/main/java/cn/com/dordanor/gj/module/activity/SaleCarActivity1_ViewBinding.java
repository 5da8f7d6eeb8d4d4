/*
 * Finds the views of a SaleCarActivity1 screen, stores them in the activity's fields, and routes
 * clicks on twelve of them to the activity's single onClick method, following ButterKnife's
 * Unbinder contract. The constructor looks up each view by id under a root view and casts it to
 * the field's type. For each clickable view it also keeps its own reference, so the listener can
 * be removed later even after the activity's fields are cleared. Every click handler passes the
 * clicked view to target.onClick, so that method must tell the twelve sources apart by the view it
 * receives. unbind may run only once; afterwards the bound fields are null and none of the twelve
 * listeners remains attached.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dordanor.gj.widget.MyGridView;

import com.szw.framelibrary.R;

public class SaleCarActivity1_ViewBinding implements Unbinder {
    /**
     * The activity this binding fills. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private SaleCarActivity1 target;

    /**
     * Each clickable view is held here as well as in the activity, so unbind can still reach it
     * after it has nulled the activity's fields.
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
     * Binds against the window's decor view, so each id is searched across the whole window. The
     * activity's content view must already be set, or the required lookups below throw.
     */
    @UiThread
    public SaleCarActivity1_ViewBinding(SaleCarActivity1 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds under any root view. Each findRequired call throws IllegalStateException naming the
     * field when the id is absent under source. castView throws the same way when the view is of
     * another class. So the layout must contain every id below, each with a matching widget type.
     */
    @UiThread
    public SaleCarActivity1_ViewBinding(final SaleCarActivity1 target, View source) {
        this.target = target;

        // Reused for every clickable view: the raw lookup result is both cast into the activity
        // field and kept in one of the view fields for unbind.
        View view;
        // mLeft and content resolve their ids through the framelibrary R class imported above, and
        // toolbar through the picture library's R class. The other views use the app's own R
        // class. Each id has to be the one present in the inflated layout.
        target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mTitle, "field 'mTitle'", TextView.class);
        target.mRight = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRight, "field 'mRight'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRightImg, "field 'mRightImg'", ImageView.class);
        target.mLeftImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
        target.parentLay = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.machine = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.machine, "field 'machine'", TextView.class);
        // The description names both the field and onClick, so a missing-view error shows that the
        // click wiring depends on this id too.
        view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.machineLay, "field 'machineLay' and method 'onClick'");
        target.machineLay = Utils.castView(view, cn.com.dordanor.gj.R.id.machineLay, "field 'machineLay'", LinearLayout.class);
        view2131296889 = view;
        // The listener captures the constructor's final target parameter rather than the field, so
        // nulling this.target in unbind does not disconnect it; only setOnClickListener(null)
        // does. DebouncingOnClickListener drops a click that arrives before its posted re-enable
        // has run, so a fast double tap reaches onClick once.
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
        // machinePrice is an editable field inside a clickable row. Only the row is wired to
        // onClick; typing in the field itself produces no call from this binding.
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
        // machineTime follows the price pattern: an EditText bound as a plain field, with only its
        // enclosing LinearLayout forwarding clicks.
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
        // The person rows repeat the same pairing: the text widget is stored without a listener,
        // and its surrounding LinearLayout is the click source passed to onClick.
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
        // myGridView, contentLay and content get no listener from this binding; they are only
        // looked up and stored.
        target.myGridView = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.myGridView, "field 'myGridView'", MyGridView.class);
        target.contentLay = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.contentLay, "field 'contentLay'", LinearLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        // submit is the only TextView in this file wired to onClick; the other click sources are
        // LinearLayout rows and the click_video ImageView.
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
        // click_video is the twelfth and last click source; its reference is kept in the final
        // view field and released at the end of unbind.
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

    @CallSuper
    @Override
    public void unbind() {
        SaleCarActivity1 target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the field first makes any later call hit the check above.
        this.target = null;

        // After this block, activity code that reads any of these view fields sees null, so it
        // must not touch them once unbind has run.
        target.mLeft = null;
        target.mTitle = null;
        target.mRight = null;
        target.mRightImg = null;
        target.mLeftImg = null;
        target.parentLay = null;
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

        // Removing each listener detaches the anonymous listener, and with it the captured
        // activity, from the view. Dropping the stored reference then leaves the binding holding
        // no views.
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
