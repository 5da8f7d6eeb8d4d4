/*
 * Builds its layout in code: a black FrameLayout holding a full-size ViewPager and an "n/total"
 * label pinned to the top. The adapter creates one ImageView per entry when a page is needed and
 * removes it when the page is dropped. A page-change listener keeps the label in step with the
 * current page.
 */
package cn.com.dordanor.gj.widget.map;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.utils.PictureUtil;

/**
 * Full-screen preview of the pictures in the extra "images" (a list of URLs or paths), opened
 * at the extra "position"; swipe between them, tap to close.
 */
public class PreviewOnlyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> images = readImages();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // 24 dp turned into pixels; at density 2.0 the label sits 48 px below the top.
        indicatorParams.topMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(indicator, indicatorParams);
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PreviewOnlyActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the picture closes the preview.
                        finish();
                    }
                });
                // The entry string is handed as it is to PictureUtil.showPicture together with the
                // target view.
                PictureUtil.showPicture(PreviewOnlyActivity.this, images.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are numbered from 1 in the label, so page index 2 of 5 shows "3/5".
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        // Clamps the requested start into range. Asking for 7 with three images gives min(7, 2) =
        // 2. An empty list gives min(p, -1) = -1, which is raised to 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), images.size() - 1));
        // Set directly, because the listener only reacts to page selection. An empty list shows no
        // label.
        indicator.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
        pager.setCurrentItem(position);
    }

    @SuppressWarnings("unchecked")
    private List<String> readImages() {
        Object images = getIntent().getSerializableExtra("images");
        // A missing extra or any value that is not a List yields an empty list. The elements are
        // never checked, which is why the cast is unchecked.
        return images instanceof List ? (List<String>) images : new ArrayList<String>();
    }
}
