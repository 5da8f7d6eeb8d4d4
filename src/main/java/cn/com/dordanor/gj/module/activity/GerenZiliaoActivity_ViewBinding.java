/*
 * Finds six toolbar views of GerenZiliaoActivity in a source view and stores them in the
 * activity's fields. unbind() later sets those same fields back to null, and can run only once per
 * binding.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.szw.framelibrary.R;

public class GerenZiliaoActivity_ViewBinding implements Unbinder {
  private GerenZiliaoActivity target;

  @UiThread
  public GerenZiliaoActivity_ViewBinding(GerenZiliaoActivity target) {
    // With no source view given, the decor view is used, so each id is searched for in the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GerenZiliaoActivity_ViewBinding(GerenZiliaoActivity target, View source) {
    this.target = target;

    // If the id is absent or the view is of another class, the lookup throws an exception naming
    // the field in the given text.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    // The ids come from three resource classes: the imported library R, the app's own R and the
    // picture library's R.
    target.mLeftImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GerenZiliaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are cleared, so a second unbind() fails at the check
    // above instead of clearing again.
    this.target = null;

    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
    target.toolbar = null;
  }
}
