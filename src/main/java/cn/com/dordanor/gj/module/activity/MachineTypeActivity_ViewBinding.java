/*
 * Connects MachineTypeActivity's annotated fields to views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view. The two-argument constructor
 * finds each id in the given view, checks its type, and assigns it straight to the activity's
 * package-private field. unbind nulls those fields and drops the activity reference.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.szw.framelibrary.R;

public class MachineTypeActivity_ViewBinding implements Unbinder {
  private MachineTypeActivity target;

  @UiThread
  public MachineTypeActivity_ViewBinding(MachineTypeActivity target) {
    // Searches the whole window, so the activity's content view must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MachineTypeActivity_ViewBinding(MachineTypeActivity target, View source) {
    this.target = target;

    // The ids come from three R classes: the framework library's for mLeft, the picture library's
    // for toolbar, and the app's for the others. Each one must resolve to a view of the stated
    // type, or the lookup throws with the quoted field name.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.list = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MachineTypeActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
    target.parentLay = null;
    target.toolbar = null;
    target.list = null;
  }
}
