/*
 * Connects MyAskToBuyDetailActivity's bound fields to the views of its layout and sends clicks on
 * the button view to the activity's onClick(). At construction, every id is looked up under a root
 * view and assigned to the matching field. Building fails on the first id that is absent or has
 * another view type. unbind() later nulls each field and removes the click listener, and it may be
 * called only once per binder.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.widget.MyListView;

public class MyAskToBuyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(), and it serves as the guard against a second
   * unbind.
   */
  private MyAskToBuyDetailActivity target;

  /**
   * Kept apart from the button field so the listener can still be removed after the field has been
   * nulled.
   */
  private View mButtonView;

  @UiThread
  public MyAskToBuyDetailActivity_ViewBinding(MyAskToBuyDetailActivity target) {
    // Searches from the window's decor view, so the ids are resolved against the whole activity
    // layout set in onCreate().
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAskToBuyDetailActivity_ViewBinding(final MyAskToBuyDetailActivity target, View source) {
    this.target = target;

    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.machine = Utils.findRequiredViewAsType(source, R.id.machine, "field 'machine'", TextView.class);
    target.machineBrand = Utils.findRequiredViewAsType(source, R.id.machineBrand, "field 'machineBrand'", TextView.class);
    target.machineType = Utils.findRequiredViewAsType(source, R.id.machineType, "field 'machineType'", TextView.class);
    target.machineWeight = Utils.findRequiredViewAsType(source, R.id.machineWeight, "field 'machineWeight'", TextView.class);
    target.machinePrice = Utils.findRequiredViewAsType(source, R.id.machinePrice, "field 'machinePrice'", TextView.class);
    // Fetched as a plain View so the one instance can be cast into the button field and also
    // receive the click listener. A missing id fails with this description.
    View view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", TextView.class);
    mButtonView = view;
    // The debouncing listener ignores a repeat click that comes before the current one is
    // dispatched, so a quick double tap does not toggle the record list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The list view is bound even though the activity only sets its adapter, so the adapter can be
    // attached once bind() returns.
    target.myListView = Utils.findRequiredViewAsType(source, R.id.myListView, "field 'myListView'", MyListView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", TextView.class);
    target.machineHour = Utils.findRequiredViewAsType(source, R.id.machineHour, "field 'machineHour'", TextView.class);
    target.machineYear = Utils.findRequiredViewAsType(source, R.id.machineYear, "field 'machineYear'", TextView.class);
    // These row containers are looked up because the activity hides them when their values are
    // empty. machinelay is cast to TextView, matching its declared field type.
    target.buttonlay = Utils.findRequiredViewAsType(source, R.id.buttonlay, "field 'buttonlay'", LinearLayout.class);
    target.machinelay = Utils.findRequiredViewAsType(source, R.id.machinelay, "field 'machinelay'", TextView.class);
    target.machineBrandlay = Utils.findRequiredViewAsType(source, R.id.machineBrandlay, "field 'machineBrandlay'", LinearLayout.class);
    target.machineTypelay = Utils.findRequiredViewAsType(source, R.id.machineTypelay, "field 'machineTypelay'", LinearLayout.class);
    target.machineWeightlay = Utils.findRequiredViewAsType(source, R.id.machineWeightlay, "field 'machineWeightlay'", LinearLayout.class);
    target.machinePricelay = Utils.findRequiredViewAsType(source, R.id.machinePricelay, "field 'machinePricelay'", LinearLayout.class);
    target.machineHourlay = Utils.findRequiredViewAsType(source, R.id.machineHourlay, "field 'machineHourlay'", LinearLayout.class);
    target.machineYearlay = Utils.findRequiredViewAsType(source, R.id.machineYearlay, "field 'machineYearlay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAskToBuyDetailActivity target = this.target;
    // Throws on a repeated call, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
    target.parentLay = null;
    target.toolbar = null;
    target.machine = null;
    target.machineBrand = null;
    target.machineType = null;
    target.machineWeight = null;
    target.machinePrice = null;
    target.button = null;
    target.myListView = null;
    target.state = null;
    target.service = null;
    target.machineHour = null;
    target.machineYear = null;
    target.buttonlay = null;
    target.machinelay = null;
    target.machineBrandlay = null;
    target.machineTypelay = null;
    target.machineWeightlay = null;
    target.machinePricelay = null;
    target.machineHourlay = null;
    target.machineYearlay = null;

    // Detaching the listener ends the view's reference to this binder and, through it, to the
    // activity.
    mButtonView.setOnClickListener(null);
    mButtonView = null;
  }
}
