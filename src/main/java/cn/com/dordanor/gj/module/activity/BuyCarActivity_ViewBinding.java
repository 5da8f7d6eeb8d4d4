/*
 * Connects BuyCarActivity's purchase form to its layout. The constructor looks up each view by id
 * under a root view, stores it in the activity's fields, and routes taps on twelve row and button
 * views to the activity's single onClick method. It must run on the UI thread once the activity's
 * content view is in place, because the one-argument form searches the window's decor view. The
 * twelve clickable views are also kept in this object's own fields, so that unbind, called once at
 * teardown, can null every activity field, detach each listener and drop those references.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dordanor.gj.R;

public class BuyCarActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, and that null value is what
   * marks the binding as already cleared.
   */
  private BuyCarActivity target;

  /**
   * Each ...ViewRef field holds a view that received a click listener. The activity's own field
   * for the same view is nulled first in unbind, so these copies are the only way left to reach
   * the view and detach its listener.
   */
  private View machineLayViewRef;
  private View machineBrandLayViewRef;
  private View machineTypeLayViewRef;
  private View machinePriceLayViewRef;
  private View machineAreaLayViewRef;
  private View machineTimeLayViewRef;
  private View machineYearLayViewRef;
  private View personNameLayViewRef;
  private View personPhoneLayViewRef;
  private View personSexLayViewRef;
  private View machineTonnageSectionLayViewRef;
  /**
   * Holds the submit view as a plain View, separate from the activity's TextView field, for the
   * same teardown reason.
   */
  private View submitViewRef;

  /**
   * Binds against the whole window, so every id below must be somewhere in the activity's view
   * tree. The activity's content view therefore has to be set before this constructor runs.
   */
  @UiThread
  public BuyCarActivity_ViewBinding(BuyCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. If an id is absent or holds a view of the wrong type, the
   * quoted description names the field in the resulting exception, and the fields assigned earlier
   * stay set.
   */
  @UiThread
  public BuyCarActivity_ViewBinding(final BuyCarActivity target, View source) {
    this.target = target;

    // Temporary holder reused for each clickable view. The view is found once as a plain View,
    // then cast for the field, remembered and given a listener.
    View view;
    // Views that are only displayed or read get a single typed lookup and no listener.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.personName = Utils.findRequiredViewAsType(source, R.id.personName, "field 'personName'", EditText.class);
    target.machine = Utils.findRequiredViewAsType(source, R.id.machine, "field 'machine'", TextView.class);
    // Found untyped first, because the same instance is needed both as a LinearLayout field and as
    // the raw view that holds the listener.
    view = Utils.findRequiredView(source, R.id.machineLay, "field 'machineLay' and method 'onClick'");
    // Casts the found view to LinearLayout. If the layout declares another type under this id, the
    // cast fails with a message naming machineLay.
    target.machineLay = Utils.castView(view, R.id.machineLay, "field 'machineLay'", LinearLayout.class);
    // Stored before the listener is attached, so that unbind can reach every view that carries a
    // listener.
    machineLayViewRef = view;
    // All twelve listeners forward to the same target.onClick, so the activity must branch on the
    // clicked view's id. Because the listener is debounced, a second tap that lands before the
    // main thread resets the shared flag is dropped; a fast double tap on submit, for example,
    // fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.machineBrand = Utils.findRequiredViewAsType(source, R.id.machineBrand, "field 'machineBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.machineBrandLay, "field 'machineBrandLay' and method 'onClick'");
    target.machineBrandLay = Utils.castView(view, R.id.machineBrandLay, "field 'machineBrandLay'", LinearLayout.class);
    machineBrandLayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.machineType = Utils.findRequiredViewAsType(source, R.id.machineType, "field 'machineType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.machineTypeLay, "field 'machineTypeLay' and method 'onClick'");
    target.machineTypeLay = Utils.castView(view, R.id.machineTypeLay, "field 'machineTypeLay'", LinearLayout.class);
    machineTypeLayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.machinePrice = Utils.findRequiredViewAsType(source, R.id.machinePrice, "field 'machinePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.machinePriceLay, "field 'machinePriceLay' and method 'onClick'");
    target.machinePriceLay = Utils.castView(view, R.id.machinePriceLay, "field 'machinePriceLay'", LinearLayout.class);
    machinePriceLayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.machineArea = Utils.findRequiredViewAsType(source, R.id.machineArea, "field 'machineArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.machineAreaLay, "field 'machineAreaLay' and method 'onClick'");
    target.machineAreaLay = Utils.castView(view, R.id.machineAreaLay, "field 'machineAreaLay'", LinearLayout.class);
    machineAreaLayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.machineTime = Utils.findRequiredViewAsType(source, R.id.machineTime, "field 'machineTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.machineTimeLay, "field 'machineTimeLay' and method 'onClick'");
    target.machineTimeLay = Utils.castView(view, R.id.machineTimeLay, "field 'machineTimeLay'", LinearLayout.class);
    machineTimeLayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.machineYear = Utils.findRequiredViewAsType(source, R.id.machineYear, "field 'machineYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.machineYearLay, "field 'machineYearLay' and method 'onClick'");
    target.machineYearLay = Utils.castView(view, R.id.machineYearLay, "field 'machineYearLay'", LinearLayout.class);
    machineYearLayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personNameLay, "field 'personNameLay' and method 'onClick'");
    target.personNameLay = Utils.castView(view, R.id.personNameLay, "field 'personNameLay'", LinearLayout.class);
    personNameLayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personPhone = Utils.findRequiredViewAsType(source, R.id.personPhone, "field 'personPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.personPhoneLay, "field 'personPhoneLay' and method 'onClick'");
    target.personPhoneLay = Utils.castView(view, R.id.personPhoneLay, "field 'personPhoneLay'", LinearLayout.class);
    personPhoneLayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personSex = Utils.findRequiredViewAsType(source, R.id.personSex, "field 'personSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personSexLay, "field 'personSexLay' and method 'onClick'");
    target.personSexLay = Utils.castView(view, R.id.personSexLay, "field 'personSexLay'", LinearLayout.class);
    personSexLayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.machineTonnageSection = Utils.findRequiredViewAsType(source, R.id.machineTonnageSection, "field 'machineTonnageSection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.machineTonnageSectionLay, "field 'machineTonnageSectionLay' and method 'onClick'");
    target.machineTonnageSectionLay = Utils.castView(view, R.id.machineTonnageSectionLay, "field 'machineTonnageSectionLay'", LinearLayout.class);
    machineTonnageSectionLayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit is bound as a TextView rather than a row layout, but it is found, remembered and
    // given a listener in the same way as the rows.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // content and tv_num come last and get no listener. Only their fields are filled and later
    // cleared.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  /**
   * Callable once. A second call throws, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first, so the field can be cleared before the activity's fields
    // are nulled through that local.
    BuyCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means a call that re-enters unbind, or a later call, hits the "already
    // cleared" check instead of running the teardown again.
    this.target = null;

    // Nulls all 27 bound fields, so the activity no longer holds views after teardown.
    target.mTitle = null;
    target.toolbar = null;
    target.personName = null;
    target.machine = null;
    target.machineLay = null;
    target.machineBrand = null;
    target.machineBrandLay = null;
    target.machineType = null;
    target.machineTypeLay = null;
    target.machinePrice = null;
    target.machinePriceLay = null;
    target.machineArea = null;
    target.machineAreaLay = null;
    target.machineTime = null;
    target.machineTimeLay = null;
    target.machineYear = null;
    target.machineYearLay = null;
    target.personNameLay = null;
    target.personPhone = null;
    target.personPhoneLay = null;
    target.personSex = null;
    target.personSexLay = null;
    target.machineTonnageSection = null;
    target.machineTonnageSectionLay = null;
    target.submit = null;
    target.content = null;
    target.tv_num = null;

    // Each listener captures target. Removing it before dropping the reference stops the view tree
    // from keeping the activity reachable through its click handlers.
    machineLayViewRef.setOnClickListener(null);
    machineLayViewRef = null;
    machineBrandLayViewRef.setOnClickListener(null);
    machineBrandLayViewRef = null;
    machineTypeLayViewRef.setOnClickListener(null);
    machineTypeLayViewRef = null;
    machinePriceLayViewRef.setOnClickListener(null);
    machinePriceLayViewRef = null;
    machineAreaLayViewRef.setOnClickListener(null);
    machineAreaLayViewRef = null;
    machineTimeLayViewRef.setOnClickListener(null);
    machineTimeLayViewRef = null;
    machineYearLayViewRef.setOnClickListener(null);
    machineYearLayViewRef = null;
    personNameLayViewRef.setOnClickListener(null);
    personNameLayViewRef = null;
    personPhoneLayViewRef.setOnClickListener(null);
    personPhoneLayViewRef = null;
    personSexLayViewRef.setOnClickListener(null);
    personSexLayViewRef = null;
    machineTonnageSectionLayViewRef.setOnClickListener(null);
    machineTonnageSectionLayViewRef = null;
    submitViewRef.setOnClickListener(null);
    submitViewRef = null;
  }
}
