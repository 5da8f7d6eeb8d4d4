/*
 * Butter Knife binder that finds each annotated view of SearchActivity under a root view and
 * assigns it to the activity's field. A missing view or a view of the wrong type fails the lookup.
 * unbind nulls those fields and may be called only once.
 */
package cn.com.dordanor.gj.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dordanor.gj.widget.MyListView;

import com.szw.framelibrary.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The one-argument form uses the window's decor view as the root, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // mLeft's id comes from the R class imported from com.szw.framelibrary, while every other
    // field names cn.com.dordanor.gj.R explicitly.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.mLeft, "field 'mLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mTitle, "field 'mTitle'", EditText.class);
    target.mRight = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRight, "field 'mRight'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mRightImg, "field 'mRightImg'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.myListView = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.myListView, "field 'myListView'", MyListView.class);
    target.clear = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.clear, "field 'clear'", TextView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, cn.com.dordanor.gj.R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference, so the activity no longer holds onto the views after unbinding.
    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mRightImg = null;
    target.parentLay = null;
    target.mFlowLayout = null;
    target.myListView = null;
    target.clear = null;
    target.mLeftImg = null;
  }
}
