/*
 * Attaches the activity's mLeft field to the R.id.mLeft TextView, in addition to the base list
 * bindings, and nulls it on unbind. The single-argument constructor uses the window's decor view
 * as the search root. A second unbind throws, because target was already set to null.
 */
package cn.com.dordanor.gj.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.dordanor.gj.activity.base.BaseListActivity_ViewBinding;

import com.szw.framelibrary.R;

public class PublishOnlineBrandTypeListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private PublishOnlineBrandTypeListActivity target;

  @UiThread
  public PublishOnlineBrandTypeListActivity_ViewBinding(PublishOnlineBrandTypeListActivity target) {
    // Delegates to the two-argument constructor with the whole window content as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishOnlineBrandTypeListActivity_ViewBinding(PublishOnlineBrandTypeListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishOnlineBrandTypeListActivity target = this.target;
    // This guard makes unbind fail loudly on repeat calls instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeft = null;

    super.unbind();
  }
}
