/*
 * Fills SoldAndBuyListActivity's view fields from source, looking each up by id and casting it to
 * the field's type, and nulls them all again in unbind. No listeners are attached here, so
 * unbinding only clears fields. The first unbind call clears the target and a second one throws.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.szw.framelibrary.R;

public class SoldAndBuyListActivity_ViewBinding implements Unbinder {
  private SoldAndBuyListActivity target;

  @UiThread
  public SoldAndBuyListActivity_ViewBinding(SoldAndBuyListActivity target) {
    // With no source given, ids are searched under the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoldAndBuyListActivity_ViewBinding(SoldAndBuyListActivity target, View source) {
    this.target = target;

    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A missing view or one of the wrong type fails here when binding, not at first use.
    target.typeGroup = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.typeGroup, "field 'typeGroup'", RadioGroup.class);
    target.HorizontalScrollView = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.HorizontalScrollView, "field 'HorizontalScrollView'", HorizontalScrollView.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mPullToRefreshListView, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoldAndBuyListActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
    target.parentLay = null;
    target.toolbar = null;
    target.typeGroup = null;
    target.HorizontalScrollView = null;
    target.mPullToRefreshListView = null;
  }
}
