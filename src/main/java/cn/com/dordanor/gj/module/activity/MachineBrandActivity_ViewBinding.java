/*
 * Finds eight views of MachineBrandActivity, its toolbar views, parent layout and RecyclerView
 * list, in a source view and assigns them to the activity's fields. unbind() nulls the same fields
 * and is allowed only once per binding.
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

public class MachineBrandActivity_ViewBinding implements Unbinder {
  private MachineBrandActivity target;

  @UiThread
  public MachineBrandActivity_ViewBinding(MachineBrandActivity target) {
    // Using the decor view as the source means each id is found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MachineBrandActivity_ViewBinding(MachineBrandActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not found or the view is not
    // of the requested class.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The same list id is required here as a RecyclerView, matching this activity's field type.
    target.list = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MachineBrandActivity target = this.target;
    // target is cleared on the first call, so any later call fails here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets to null every field that the constructor assigned.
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
