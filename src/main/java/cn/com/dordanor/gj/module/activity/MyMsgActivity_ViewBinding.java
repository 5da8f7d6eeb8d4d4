/*
 * Connects MyMsgActivity's annotated fields to the views of its layout and clears them again. The
 * constructor looks up each view by id in the source view, casts it to the field's type and
 * assigns it. The ids come from the app's R class, a frame library's and a picture library's.
 * mRight also gets a click listener that calls the activity's onClick. unbind reverses this once:
 * it nulls every field and removes the listener, and a second call throws.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dordanor.gj.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyMsgActivity_ViewBinding implements Unbinder {
  private MyMsgActivity target;

  private View rightView;

  @UiThread
  public MyMsgActivity_ViewBinding(MyMsgActivity target) {
    // Uses the activity's decor view as the root to search, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMsgActivity_ViewBinding(final MyMsgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the field in the message.
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.mPullToRefreshListView, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    target.mLeft = Utils.findRequiredViewAsType(source, com.szw.framelibrary.R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mRight, "field 'mRight' and method 'onClick'");
    target.mRight = Utils.castView(view, R.id.mRight, "field 'mRight'", TextView.class);
    // Kept so unbind can remove the listener after the activity's field has been cleared.
    rightView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before it calls
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mSwitchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'mSwitchLayout'", LinearLayout.class);
    target.mRightSwitch = Utils.findRequiredViewAsType(source, R.id.rightSwitch, "field 'mRightSwitch'", Switch.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMsgActivity target = this.target;
    // Because target is nulled right after this check, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshListView = null;
    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mSwitchLayout = null;
    target.mRightSwitch = null;
    target.mLeftImg = null;
    target.parentLay = null;
    target.toolbar = null;

    rightView.setOnClickListener(null);
    rightView = null;
  }
}
