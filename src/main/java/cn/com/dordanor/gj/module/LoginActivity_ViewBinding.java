/*
 * Binds LoginActivity's view fields. The constructors look up each view by id under a root view
 * and assign it to the matching field, and unbind clears them again. The one-argument constructor
 * uses the window's decor view as the root, so the content view must already be set. unbind may
 * run only once.
 */
package cn.com.dordanor.gj.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.szw.framelibrary.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as already cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so a layout missing any of these 14 views cannot bind.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.register = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.register, "field 'register'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.phone, "field 'phone'", MaterialEditText.class);
    target.pass = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.pass, "field 'pass'", MaterialEditText.class);
    target.codeLogin = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.code_login, "field 'codeLogin'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.login, "field 'login'", RelativeLayout.class);
    target.bind = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.bind, "field 'bind'", LinearLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.tv_content, "field 'tv_content'", TextView.class);
    target.agreeCheck = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.agree_check, "field 'agreeCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so a repeated call throws
    // instead of running twice.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the 14 fields are null again, as they were before binding.
    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.parentLay = null;
    target.toolbar = null;
    target.register = null;
    target.phone = null;
    target.pass = null;
    target.codeLogin = null;
    target.login = null;
    target.bind = null;
    target.tv_content = null;
    target.agreeCheck = null;
  }
}
