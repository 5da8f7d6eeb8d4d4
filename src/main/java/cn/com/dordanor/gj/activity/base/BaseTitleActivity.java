/*
 * Abstract activity base that gives each subclass a toolbar title bar. onCreate sets the subclass
 * layout, binds the toolbar views, then calls initView and initData. By default initView only
 * builds the title and initData does nothing. The left view closes the activity and carries a
 * divider on its right, and the title shows getContent() aligned to the left.
 */
package cn.com.dordanor.gj.activity.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.app.BaseActivity;

import com.jude.utils.JUtils;
import com.szw.framelibrary.R;

public abstract class BaseTitleActivity extends BaseActivity {
	public Context mContext;
	@BindView(R.id.mLeft)
	TextView mLeft;
	@BindView(cn.com.dordanor.gj.R.id.mTitle)
	TextView mTitle;
	@BindView(cn.com.dordanor.gj.R.id.mRightImg)
	ImageView mRightImg;
	@BindView(cn.com.dordanor.gj.R.id.mRight)
	TextView mRight;
	@BindView(com.luck.picture.lib.R.id.toolbar)
	Toolbar toolbar;
	@BindView(cn.com.dordanor.gj.R.id.mLeftImg)
	ImageView mLeftImg;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before ButterKnife.bind, which finds the required toolbar
		// views in it and throws if one is absent.
		setContentView(setLayoutId());
		mContext = this;
		ButterKnife.bind(this);
		initView();
		initData();
	}

	/**
	 * 设置layout
	 *
	 * @return 当前界面布局
	 */
	protected abstract int setLayoutId();

	/**
	 * 初始化视图
	 */
	protected void initView() {
		initTitle();
	}

	/**
	 * 界面数据
	 */
	protected void initData() {

	}


	/**
	 * 标题栏内容
	 *
	 * @return Title名字
	 */
	protected abstract String getContent();

	/**
	 * 初始化title
	 */
	protected void initTitle() {
		toolbar.setContentInsetsAbsolute(0, 0);
		// Tapping the left view finishes the activity, so it acts as the back button.
		mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//mLeft 右侧添加分割线
		Drawable bgr = ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.xian_off);
		// setCompoundDrawables uses the drawable's existing bounds, so they are set to a 2 by 60
		// pixel divider first; otherwise the divider would not show.
		bgr.setBounds(0, 0, 2, 60);
		mLeft.setCompoundDrawables(null, null, bgr, null);
		mLeft.setBackground(ContextCompat.getDrawable(this, cn.com.dordanor.gj.R.mipmap.fanhuibai));
		// getContent is called during onCreate, so an override cannot rely on state that is set up
		// after this point.
		mTitle.setText(getContent());
		mTitle.setFocusable(false);
		mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
		mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		setSupportActionBar(toolbar);
	}


}
