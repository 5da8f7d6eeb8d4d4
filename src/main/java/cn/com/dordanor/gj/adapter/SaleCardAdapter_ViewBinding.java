/*
 * Connects SaleCardAdapter's annotated view fields to the children of a given row view, and clears
 * them again on unbind. Each lookup is by id and checks the view's class, throwing an exception
 * that names the field when the view is absent or of another type. unbind nulls the target
 * reference first, so a second call on the same binding throws.
 */
package cn.com.dordanor.gj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dordanor.gj.R;

public class SaleCardAdapter_ViewBinding implements Unbinder {
  private SaleCardAdapter target;

  @UiThread
  public SaleCardAdapter_ViewBinding(SaleCardAdapter target, View source) {
    this.target = target;

    // Each ButterKnife.bind call in the adapter creates a new binding, so these assignments
    // overwrite whatever row the fields pointed to before.
    target.typeText = Utils.findRequiredViewAsType(source, R.id.typeText, "field 'typeText'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleCardAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeText = null;
    target.type = null;
    target.priceText = null;
    target.price = null;
    target.addressText = null;
    target.address = null;
    target.time = null;
    target.linearLayout2 = null;
  }
}
