/*
 * Binds MyDeviceActivity's toolbar, title, layout and five radio button fields from a view tree,
 * and clears them on unbind. The one-argument constructor searches the activity's decor view, and
 * unbind may run only once per instance.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.szw.framelibrary.R;

/**
 * 我的设备
 */
public class MyDeviceActivity_ViewBinding implements Unbinder {
  private MyDeviceActivity target;

  @UiThread
  public MyDeviceActivity_ViewBinding(MyDeviceActivity target) {
    // Searching from the decor view covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDeviceActivity_ViewBinding(MyDeviceActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, and the message names
    // the field.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The radio buttons are bound here, while MyDeviceActivity finds the radio group itself in
    // init.
    target.r0 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.r0, "field 'r0'", RadioButton.class);
    target.r1 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.r1, "field 'r1'", RadioButton.class);
    target.r2 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.r2, "field 'r2'", RadioButton.class);
    target.r3 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.r3, "field 'r3'", RadioButton.class);
    target.r4 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.r4, "field 'r4'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeviceActivity target = this.target;
    // target is cleared first, so calling unbind again throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's reference to each bound view.
    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
    target.parentLay = null;
    target.toolbar = null;
    target.r0 = null;
    target.r1 = null;
    target.r2 = null;
    target.r3 = null;
    target.r4 = null;
  }
}
