/*
 * Binds the settings screen's views into SettingActivity's fields and routes clicks on five rows
 * (clearCache, help, agreement, about, yinsi) to the activity's one onClick method. The
 * constructor looks up each view by id under source and casts it to the field's type, so a missing
 * or wrongly typed view fails when binding rather than later. The five clickable views are also
 * kept in this object's own fields, so unbind can detach their listeners after it has cleared the
 * activity's fields. unbind may run only once; a second call throws.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.szw.framelibrary.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each click view is held here as well as in the activity because unbind nulls the activity's
   * fields first and still needs these to remove the listeners.
   */
  private View clearCacheClickView;

  private View helpClickView;

  private View agreementClickView;

  private View aboutClickView;

  private View yinsiClickView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no source given, ids are searched under the window's decor view, which holds the whole
    // content the activity set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // This id comes from a library's R class while most others come from the app's R, and toolbar
    // uses another library's R; each still has to match a view in the inflated layout.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.ll, "field 'll'");
    target.img = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.img, "field 'img'", ImageView.class);
    target.size = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.size, "field 'size'", TextView.class);
    // The raw view is fetched once and used both for the typed field and for the listener, and the
    // description names both so a failed lookup reports both uses.
    view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.clearCache, "field 'clearCache' and method 'onClick'");
    target.clearCache = Utils.castView(view, cn.com.dordanor.gj.R.id.clearCache, "field 'clearCache'", RelativeLayout.class);
    clearCacheClickView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the main thread has
    // handled the first one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five rows share target.onClick, so the activity has to tell them apart by the view
        // passed in, for example by its id.
        target.onClick(p0);
      }
    });
    target.line1 = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.line1, "field 'line1'");
    target.img2 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.img2, "field 'img2'", ImageView.class);
    view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.help, "field 'help' and method 'onClick'");
    target.help = Utils.castView(view, cn.com.dordanor.gj.R.id.help, "field 'help'", RelativeLayout.class);
    helpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line2 = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.line2, "field 'line2'");
    target.img4 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.img4, "field 'img4'", ImageView.class);
    view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.agreement, "field 'agreement' and method 'onClick'");
    target.agreement = Utils.castView(view, cn.com.dordanor.gj.R.id.agreement, "field 'agreement'", RelativeLayout.class);
    agreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line5 = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.line5, "field 'line5'");
    target.img3 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.img3, "field 'img3'", ImageView.class);
    target.ff = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.ff, "field 'ff'", ImageView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.textView1, "field 'textView1'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.version, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.about, "field 'about' and method 'onClick'");
    target.about = Utils.castView(view, cn.com.dordanor.gj.R.id.about, "field 'about'", RelativeLayout.class);
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line6 = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.line6, "field 'line6'");
    target.tuisong = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.tuisong, "field 'tuisong'", ImageView.class);
    target.tuisongcheck = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.tuisongcheck, "field 'tuisongcheck'", CheckBox.class);
    target.piu = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.piu, "field 'piu'", TextView.class);
    target.line7 = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.line7, "field 'line7'");
    view = Utils.findRequiredView(source, cn.com.dordanor.gj.R.id.yinsi, "field 'yinsi' and method 'onClick'");
    target.yinsi = Utils.castView(view, cn.com.dordanor.gj.R.id.yinsi, "field 'yinsi'", RelativeLayout.class);
    yinsiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before any clearing, so a repeated call
    // finds null and throws instead of clearing twice.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.mLeftImg = null;
    target.parentLay = null;
    target.toolbar = null;
    target.ll = null;
    target.img = null;
    target.size = null;
    target.clearCache = null;
    target.line1 = null;
    target.img2 = null;
    target.help = null;
    target.line2 = null;
    target.img4 = null;
    target.agreement = null;
    target.line5 = null;
    target.img3 = null;
    target.ff = null;
    target.textView1 = null;
    target.version = null;
    target.about = null;
    target.line6 = null;
    target.tuisong = null;
    target.tuisongcheck = null;
    target.piu = null;
    target.line7 = null;
    target.yinsi = null;

    // Removing each listener drops the anonymous listener objects, which hold a reference to the
    // activity, from the views.
    clearCacheClickView.setOnClickListener(null);
    clearCacheClickView = null;
    helpClickView.setOnClickListener(null);
    helpClickView = null;
    agreementClickView.setOnClickListener(null);
    agreementClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    yinsiClickView.setOnClickListener(null);
    yinsiClickView = null;
  }
}
