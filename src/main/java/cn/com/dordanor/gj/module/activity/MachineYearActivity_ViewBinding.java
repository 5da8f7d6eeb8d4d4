/*
 * Connects MachineYearActivity's annotated fields to the views in its layout, with list bound as a
 * ListView. The one-argument constructor searches the window's decor view. The two-argument one
 * looks up each id in the given view and assigns the typed result to the activity's field. unbind
 * nulls every field and drops its own reference to the activity.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.szw.framelibrary.R;

public class MachineYearActivity_ViewBinding implements Unbinder {
  private MachineYearActivity target;

  @UiThread
  public MachineYearActivity_ViewBinding(MachineYearActivity target) {
    // The decor view holds views only after setContentView, which onCreate calls before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MachineYearActivity_ViewBinding(MachineYearActivity target, View source) {
    this.target = target;

    // The lookups use ids from three R classes: the framework library's for mLeft, the picture
    // library's for toolbar, and the app's for the others. If a view is missing or has a different
    // type, the lookup throws and names the field.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.list = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MachineYearActivity target = this.target;
    // Guards against a second unbind; the target is cleared before the fields so that a repeat
    // call fails here.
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
