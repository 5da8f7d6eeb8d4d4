/*
 * Binds the activity's mLeft field to the R.id.mLeft view, on top of the base list bindings, and
 * clears it again on unbind. The one-argument constructor searches the window's decor view. unbind
 * works once only: a second call finds target null and throws.
 */
package cn.com.dordanor.gj.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.dordanor.gj.activity.base.BaseListActivity_ViewBinding;

import com.szw.framelibrary.R;

public class PublishOnlineBrandListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private PublishOnlineBrandListActivity target;

  @UiThread
  public PublishOnlineBrandListActivity_ViewBinding(PublishOnlineBrandListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishOnlineBrandListActivity_ViewBinding(PublishOnlineBrandListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Butter Knife throws if the view is missing or is not a TextView, so the layout must contain
    // it.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishOnlineBrandListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The subclass field is cleared before super.unbind releases the base bindings.
    target.mLeft = null;

    super.unbind();
  }
}
