/*
 * Shows vehicle photos from the launching intent's "carImgs" string list as a grid of square
 * cells, each a quarter of the screen width, and opens a preview screen when a cell is tapped.
 * onCreate reads the list first, binds the views, styles the toolbar, then calls initEvent.
 * initEvent wraps the list in a PictureShowEntity and gives it to ImgAdapter, which loads each URL
 * through the shared ImageLoader. onItemClick sends the tapped position and the entity's list to
 * PreviewOnlyActivity. The soft keyboard is hidden on pause.
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.entities.PictureShowEntity;
import cn.com.dordanor.gj.widget.map.PreviewOnlyActivity;

import com.jude.utils.JUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.szw.framelibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息详情图片显示页
 */

public class PictureShowActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(cn.com.dordanor.gj.R.id.mTitle)
    TextView mTitle;
    @BindView(cn.com.dordanor.gj.R.id.mRight)
    TextView mRight;
    @BindView(cn.com.dordanor.gj.R.id.mRightImg)
    ImageView mRightImg;
    @BindView(cn.com.dordanor.gj.R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(cn.com.dordanor.gj.R.id.parent_lay)
    RelativeLayout parentLay;
    @BindView(com.luck.picture.lib.R.id.toolbar)
    Toolbar toolbar;
    private List<String> carImgs;//图片地址链表
    @BindView(cn.com.dordanor.gj.R.id.myGridView)
    GridView myGridView;
    private ImgAdapter imgAdapter;
    /**
     * Holds the image list for both the adapter and onItemClick, so the preview receives the same
     * list that the grid shows.
     */
    private PictureShowEntity pictureShowEntitie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.dordanor.gj.R.layout.activity_img_grid);
        // The list must be in the intent, because ImgAdapter.getCount calls size() on it. It is
        // read here and only used later, in initEvent.
        carImgs = getIntent().getStringArrayListExtra("carImgs");
        // Binding must come before initToolbar and initEvent, because both use the bound views.
        ButterKnife.bind(this);
        initToolbar();
        initEvent();
    }

    @Override
    protected void onPause() {
        // Any view attached to this window supplies a valid token for hiding the keyboard. mTitle
        // is used here.
        super.onPause();
        // 隐藏软键盘
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }


    private void initEvent() {
        pictureShowEntitie = new PictureShowEntity();
        pictureShowEntitie.setImgUrls(carImgs);
        // The adapter is given the entity's list, not carImgs, so the grid and the click handler
        // read from one source.
        imgAdapter = new ImgAdapter(PictureShowActivity.this, pictureShowEntitie.getImgUrls());
        myGridView.setAdapter(imgAdapter);
        myGridView.setOnItemClickListener(this);
    }


    //gridview的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(PictureShowActivity.this, PreviewOnlyActivity.class);
        intent.putExtra("position", position);
        // The cast to ArrayList selects the Serializable overload of putExtra. The preview gets
        // the whole list, plus the position to start from.
        intent.putExtra("images", (ArrayList) pictureShowEntitie.getImgUrls());
        intent.putExtra("isDelete", true);
        startActivity(intent);
    }

    /**
     * ToolBar
     */
    private void initToolbar() {
        // 要去掉左边空白
        toolbar.setContentInsetsAbsolute(0, 0);

        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Drawable drawable = ContextCompat.getDrawable(PictureShowActivity.this, cn.com.dordanor.gj.R.mipmap.xian_off);
        // setCompoundDrawables draws a drawable using its own bounds, so this sets them to 2 by 60
        // pixels. Without bounds the divider would not show.
        drawable.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, drawable, null);
        mLeft.setBackground(ContextCompat.getDrawable(PictureShowActivity.this, cn.com.dordanor.gj.R.mipmap.fanhuibai));
        mTitle.setText("车辆照片");
        // The 10dp left padding is converted to pixels for the current screen density.
        mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The toolbar is registered as the action bar only after its insets and views are set up.
        setSupportActionBar(toolbar);
    }

    //适配器
    class ImgAdapter extends BaseAdapter {
        private Context ctx;
        private List<String> list;

        public ImgAdapter(Context ctx, List<String> list) {
            this.ctx = ctx;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = new ImageView(ctx);
            // Each cell is square, with a side of (screen width − 25) / 4 pixels using integer
            // division. For example, a 1080 px wide screen gives 1055 / 4 = 263 px.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams((JUtils.getScreenWidth() - 25) / 4, (JUtils.getScreenWidth() - 25) / 4);
            imageView.setLayoutParams(param);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // displayImage loads the URL in the background and puts the bitmap into this view. The
            // view is returned right away, empty until the image arrives.
            ImageLoader.getInstance().displayImage(list.get(position), imageView);


            return imageView;
        }
    }
}
