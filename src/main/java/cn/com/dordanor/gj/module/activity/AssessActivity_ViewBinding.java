/*
 * Connects the views of an activity's layout to that activity's fields and click handler, using
 * ButterKnife's Unbinder contract. The constructor looks up each required view under a root view,
 * casts it to the field's widget type and stores it on the activity. For nine row layouts and the
 * submit view it also installs a debouncing listener that forwards every click to the same
 * target.onClick, so that method must tell rows apart by the view it receives. unbind undoes all
 * of this and may be called only once, after binding on the UI thread.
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

import cn.com.dordanor.gj.R;

public class AssessActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity so unbind can clear its fields; being null afterwards is what marks
   * the bindings as already cleared.
   */
  private AssessActivity target;

  /**
   * The clickable views are kept here as well as in the activity's fields because unbind nulls the
   * activity's fields first and still needs these references to detach each listener.
   */
  private View personSexLayClick;
  private View machineLayClick;
  private View machineBrandLayClick;
  private View machineTypeLayClick;
  private View machineYearLayClick;
  private View machineAreaLayClick;
  private View machineTimeLayClick;
  private View personNameLayClick;
  private View personPhoneLayClick;
  private View submitClick;

  @UiThread
  public AssessActivity_ViewBinding(AssessActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessActivity_ViewBinding(final AssessActivity target, View source) {
    this.target = target;

    // Reused scratch reference for each clickable view, so the same instance is both cast into a
    // field and given a listener.
    View view;
    // Finds and casts in one step; the quoted string only names the field in the error raised when
    // the id is absent or the view has another type.
    target.personSex = Utils.findRequiredViewAsType(source, R.id.personSex, "field 'personSex'", TextView.class);
    // Clickable rows are found as a plain View first, so one lookup serves both the typed field
    // and the click field below.
    view = Utils.findRequiredView(source, R.id.personSexLay, "field 'personSexLay' and method 'onClick'");
    target.personSexLay = Utils.castView(view, R.id.personSexLay, "field 'personSexLay'", LinearLayout.class);
    personSexLayClick = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mLeft and toolbar take their ids from other libraries' R classes, so the inflated layout
    // must contain views with those library ids.
    target.mLeft = Utils.findRequiredViewAsType(source, com.szw.framelibrary.R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    // The toolbar must be the support-library Toolbar, or the cast fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.machine = Utils.findRequiredViewAsType(source, R.id.machine, "field 'machine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.machineLay, "field 'machineLay' and method 'onClick'");
    target.machineLay = Utils.castView(view, R.id.machineLay, "field 'machineLay'", LinearLayout.class);
    machineLayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.machineBrand = Utils.findRequiredViewAsType(source, R.id.machineBrand, "field 'machineBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.machineBrandLay, "field 'machineBrandLay' and method 'onClick'");
    target.machineBrandLay = Utils.castView(view, R.id.machineBrandLay, "field 'machineBrandLay'", LinearLayout.class);
    machineBrandLayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.machineType = Utils.findRequiredViewAsType(source, R.id.machineType, "field 'machineType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.machineTypeLay, "field 'machineTypeLay' and method 'onClick'");
    target.machineTypeLay = Utils.castView(view, R.id.machineTypeLay, "field 'machineTypeLay'", LinearLayout.class);
    machineTypeLayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.machineYear = Utils.findRequiredViewAsType(source, R.id.machineYear, "field 'machineYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.machineYearLay, "field 'machineYearLay' and method 'onClick'");
    target.machineYearLay = Utils.castView(view, R.id.machineYearLay, "field 'machineYearLay'", LinearLayout.class);
    machineYearLayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.machineArea = Utils.findRequiredViewAsType(source, R.id.machineArea, "field 'machineArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.machineAreaLay, "field 'machineAreaLay' and method 'onClick'");
    target.machineAreaLay = Utils.castView(view, R.id.machineAreaLay, "field 'machineAreaLay'", LinearLayout.class);
    machineAreaLayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // machineTime, personName and personPhone are bound as EditText, so their layout views must be
    // editable fields rather than plain TextViews.
    target.machineTime = Utils.findRequiredViewAsType(source, R.id.machineTime, "field 'machineTime'", EditText.class);
    view = Utils.findRequiredView(source, R.id.machineTimeLay, "field 'machineTimeLay' and method 'onClick'");
    target.machineTimeLay = Utils.castView(view, R.id.machineTimeLay, "field 'machineTimeLay'", LinearLayout.class);
    machineTimeLayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.personName = Utils.findRequiredViewAsType(source, R.id.personName, "field 'personName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.personNameLay, "field 'personNameLay' and method 'onClick'");
    target.personNameLay = Utils.castView(view, R.id.personNameLay, "field 'personNameLay'", LinearLayout.class);
    personNameLayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.personPhone = Utils.findRequiredViewAsType(source, R.id.personPhone, "field 'personPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.personPhoneLay, "field 'personPhoneLay' and method 'onClick'");
    target.personPhoneLay = Utils.castView(view, R.id.personPhoneLay, "field 'personPhoneLay'", LinearLayout.class);
    personPhoneLayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Submit has no separate label field; the clicked view itself is stored as a TextView.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the rest of the teardown runs.
    AssessActivity target = this.target;
    // A second unbind fails fast here instead of hitting the already nulled click fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from keeping the view tree reachable after
    // unbinding.
    target.personSex = null;
    target.personSexLay = null;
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
    target.machineYear = null;
    target.machineYearLay = null;
    target.machineArea = null;
    target.machineAreaLay = null;
    target.machineTime = null;
    target.machineTimeLay = null;
    target.personName = null;
    target.personNameLay = null;
    target.personPhone = null;
    target.personPhoneLay = null;
    target.submit = null;

    // Each anonymous listener captures the activity, so it is detached before the view reference
    // is dropped; a view that outlives the binding then no longer reaches the activity or forwards
    // clicks to it.
    personSexLayClick.setOnClickListener(null);
    personSexLayClick = null;
    machineLayClick.setOnClickListener(null);
    machineLayClick = null;
    machineBrandLayClick.setOnClickListener(null);
    machineBrandLayClick = null;
    machineTypeLayClick.setOnClickListener(null);
    machineTypeLayClick = null;
    machineYearLayClick.setOnClickListener(null);
    machineYearLayClick = null;
    machineAreaLayClick.setOnClickListener(null);
    machineAreaLayClick = null;
    machineTimeLayClick.setOnClickListener(null);
    machineTimeLayClick = null;
    personNameLayClick.setOnClickListener(null);
    personNameLayClick = null;
    personPhoneLayClick.setOnClickListener(null);
    personPhoneLayClick = null;
    submitClick.setOnClickListener(null);
    submitClick = null;
  }
}
