/*
 * Attaches BaseRecyclerActivity's six title-bar fields to views in a root and later detaches them.
 * With only the activity given, the root is the window's decor view; otherwise the caller passes
 * the root. unbind clears the stored target first and then nulls every field, so a second unbind
 * throws IllegalStateException.
 */
package cn.com.dordanor.gj.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;

public class BaseRecyclerActivity_ViewBinding implements Unbinder {
  private BaseRecyclerActivity target;

  @UiThread
  public BaseRecyclerActivity_ViewBinding(BaseRecyclerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRecyclerActivity_ViewBinding(BaseRecyclerActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong class makes these lookups throw, naming the quoted
    // field. The list, refresh layout and header are not bound here; the activity finds them by
    // id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mLeft = Utils.findRequiredViewAsType(source, com.szw.framelibrary.R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
  }
}
