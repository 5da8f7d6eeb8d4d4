/*
 * Binds FeedbackActivity's views and routes clicks on the back label and the send button to its
 * onClick. Both click views are also kept in fields of the binding, so unbind can remove their
 * listeners after the activity's fields are cleared. Lookups fail at once with an exception if a
 * required view is missing or of the wrong type.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.szw.framelibrary.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View mLeftClickView;
  private View sendClickView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Binds against the decor view, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Plain R here is the framelibrary class. Ids from the app use the fully qualified
    // cn.com.dordanor.gj.R, and both must exist in the layout.
    view = Utils.findRequiredView(source, R.id.mLeft, "field 'mLeft' and method 'onClick'");
    target.mLeft = Utils.castView(view, R.id.mLeft, "field 'mLeft'", TextView.class);
    // Kept so unbind can still reach this view after target.mLeft is nulled.
    mLeftClickView = view;
    // The listener is debounced, so a second tap that comes in quick succession is dropped.
    // FeedbackActivity.initToolbar later replaces this listener on mLeft with its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editText = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.editText, "field 'editText'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.send, "field 'send' and method 'onClick'");
    target.send = Utils.castView(view, cn.com.dordanor.gj.R.id.send, "field 'send'", TextView.class);
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.num = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeft = null;
    target.mTitle = null;
    target.toolbar = null;
    target.editText = null;
    target.phone = null;
    target.send = null;
    target.num = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
    mLeftClickView.setOnClickListener(null);
    mLeftClickView = null;
    sendClickView.setOnClickListener(null);
    sendClickView = null;
  }
}
