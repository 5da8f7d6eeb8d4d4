/*
 * Connects the account-cancellation screen's views to the fields of WrittenOffActivity and
 * releases them. Construction looks up each of the fourteen views by ID beneath a root view, which
 * defaults to the window's decor view, and stores them straight into the package-visible fields.
 * unbind nulls those same fields once, after which this binding cannot be used again.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.szw.framelibrary.R;

public class WrittenOffActivity_ViewBinding implements Unbinder {
  private WrittenOffActivity target;

  @UiThread
  public WrittenOffActivity_ViewBinding(WrittenOffActivity target) {
    // Searching the decor view covers the whole window, so this constructor only works after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrittenOffActivity_ViewBinding(WrittenOffActivity target, View source) {
    this.target = target;

    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A missing ID or a view of the wrong type raises an error naming the quoted field, so the
    // layout must hold the password form and both panels that the activity switches between.
    target.loginName = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.login_name, "field 'loginName'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.tv_content, "field 'tv_content'", TextView.class);
    // The EditText type is checked here, because checkPassword reads its text; a different view
    // under this ID fails at binding time.
    target.loginPwd = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.login_pwd, "field 'loginPwd'", EditText.class);
    target.checkLoginName = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.check_login_name, "field 'checkLoginName'", Button.class);
    target.agreeButton = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.agree_button, "field 'agreeButton'", Button.class);
    target.part2 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.part_2, "field 'part2'", LinearLayout.class);
    target.part1 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.part_1, "field 'part1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrittenOffActivity target = this.target;
    // this.target is nulled before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field filled in the constructor is set back to null, so the activity keeps no view
    // references after unbinding.
    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
    target.parentLay = null;
    target.toolbar = null;
    target.loginName = null;
    target.tv_content = null;
    target.loginPwd = null;
    target.checkLoginName = null;
    target.agreeButton = null;
    target.part2 = null;
    target.part1 = null;
  }
}
