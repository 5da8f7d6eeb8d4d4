/*
 * Connects MyAskToBuyActivity's view fields to the views of its layout and sends clicks on mRight
 * to the activity's onClick(). Every field is filled when the binder is built. The binder keeps
 * the activity and the clicked view so that unbind() can later null the fields and detach the
 * listener. unbind() may run only once per binder.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dordanor.gj.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyAskToBuyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), where a null value marks the bindings as already cleared.
   */
  private MyAskToBuyActivity target;

  private View mRightView;

  @UiThread
  public MyAskToBuyActivity_ViewBinding(MyAskToBuyActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAskToBuyActivity_ViewBinding(final MyAskToBuyActivity target, View source) {
    this.target = target;

    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.mPullToRefreshListView, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // Looked up once as a plain View so the same instance can be cast into the field, receive the
    // listener and be kept in mRightView for unbind(). A missing id fails with this description.
    View view = Utils.findRequiredView(source, R.id.mRight, "field 'mRight' and method 'onClick'");
    target.mRight = Utils.castView(view, R.id.mRight, "field 'mRight'", TextView.class);
    mRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAskToBuyActivity target = this.target;
    // A second call throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshListView = null;
    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
    target.parentLay = null;
    target.toolbar = null;

    // Removing the listener stops the view from holding this binder and, through it, the activity.
    mRightView.setOnClickListener(null);
    mRightView = null;
  }
}
