/*
 * Links each view field of SpecialGoodsListActivity to the view with its id in the layout, and
 * clears those fields again on unbind. The one-argument constructor searches the activity's window
 * decor view; the two-argument one searches any given root view. unbind nulls every field it set,
 * then the target reference, and refuses a second call.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dordanor.gj.widget.DrawableCenterButton;
import cn.com.dordanor.gj.widget.MyListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.szw.framelibrary.R;

public class SpecialGoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private SpecialGoodsListActivity target;

  @UiThread
  public SpecialGoodsListActivity_ViewBinding(SpecialGoodsListActivity target) {
    // Uses the whole window's decor view as the search root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialGoodsListActivity_ViewBinding(SpecialGoodsListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field when the id is absent or the view
    // has another type, so a layout change that drops or retypes a view fails at bind time.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.radioButton1, "field 'radioButton1'", DrawableCenterButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.radioButton2, "field 'radioButton2'", DrawableCenterButton.class);
    target.radioButton3 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.radioButton3, "field 'radioButton3'", DrawableCenterButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.bgImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.bgImg, "field 'bgImg'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, com.jude.utils.R.id.time, "field 'time'", TextView.class);
    target.allCount = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.allCount, "field 'allCount'", TextView.class);
    target.remainCount = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.remainCount, "field 'remainCount'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.price, "field 'price'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.textView2, "field 'textView2'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.textView, "field 'textView'", TextView.class);
    target.myListView = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.myListView, "field 'myListView'", MyListView.class);
    target.mPullToRefreshScrollView = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.pullToRefreshScrollView, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialGoodsListActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding no longer refers to the activity.
    this.target = null;

    // Nulling the fields lets code that tests a view for null, such as the activity's network
    // callbacks, see that the screen is gone.
    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
    target.parentLay = null;
    target.toolbar = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.radioGroup = null;
    target.bgImg = null;
    target.time = null;
    target.allCount = null;
    target.remainCount = null;
    target.price = null;
    target.textView2 = null;
    target.textView = null;
    target.myListView = null;
    target.mPullToRefreshScrollView = null;
  }
}
