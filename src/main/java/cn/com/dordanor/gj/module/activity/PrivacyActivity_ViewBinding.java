/*
 * ButterKnife view binding for PrivacyActivity. The constructor assigns the bound views, including
 * both switches, to the activity's fields. It also puts click listeners on five row views that all
 * forward to the activity's onClick. Those five views are kept in fields so that unbind can remove
 * their listeners after clearing the activity's fields. unbind can run only once.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.szw.framelibrary.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  /**
   * Kept only so unbind can remove the listener. The activity has no field for these rows.
   */
  private View setting1View;

  private View setting2View;

  private View setting3View;

  private View setting4View;

  private View setting7View;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // Searches from the decor view, so this must run after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    // Reused for each clickable row in turn. Each row is also stored in its own field.
    View view;
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // switch_1 goes to setting5 and switch_2 goes to setting6. Both must exist as Switch views, or
    // the lookup throws.
    target.setting5 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.switch_1, "field 'setting5'", Switch.class);
    target.setting6 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.switch_2, "field 'setting6'", Switch.class);
    // findRequiredView throws when the row id is missing, and its message names the onClick
    // method.
    view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.setting_1, "method 'onClick'");
    setting1View = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts has run, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five rows call the same onClick, which chooses the action by the clicked view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.setting_2, "method 'onClick'");
    setting2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.setting_3, "method 'onClick'");
    setting3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.setting_4, "method 'onClick'");
    setting4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.setting_7, "method 'onClick'");
    setting7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
    target.parentLay = null;
    target.toolbar = null;
    target.setting5 = null;
    target.setting6 = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    setting1View.setOnClickListener(null);
    setting1View = null;
    setting2View.setOnClickListener(null);
    setting2View = null;
    setting3View.setOnClickListener(null);
    setting3View = null;
    setting4View.setOnClickListener(null);
    setting4View = null;
    setting7View.setOnClickListener(null);
    setting7View = null;
  }
}
