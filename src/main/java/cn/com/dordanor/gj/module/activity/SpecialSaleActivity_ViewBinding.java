/*
 * Binds the special-sale screen's toolbar, list and pull-to-refresh views into fields of
 * SpecialSaleActivity, and releases them again. One constructor searches under the window's decor
 * view and the other under any given root view. Both fill every field at once, and unbind sets the
 * same fields back to null, so the two lists must stay in step when a field is added.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dordanor.gj.widget.MyListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.szw.framelibrary.R;

public class SpecialSaleActivity_ViewBinding implements Unbinder {
  private SpecialSaleActivity target;

  @UiThread
  public SpecialSaleActivity_ViewBinding(SpecialSaleActivity target) {
    // The decor view holds the whole window, so this constructor only finds the views after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialSaleActivity_ViewBinding(SpecialSaleActivity target, View source) {
    this.target = target;

    // Each lookup raises an error quoting the field description if the ID is absent or the view is
    // of another type, so the layout must contain all nine views.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.myListView = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.myListView, "field 'myListView'", MyListView.class);
    target.mPullToRefreshScrollView = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.pullToRefreshScrollView, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialSaleActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
    target.parentLay = null;
    target.toolbar = null;
    target.myListView = null;
    target.mPullToRefreshScrollView = null;
  }
}
