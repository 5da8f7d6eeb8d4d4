/*
 * Shows a three-page swipe-through intro and moves on to MainActivity once the user drags past the
 * last page. onCreate inflates the pages, hands them to the inner adapter, then reads the pager's
 * private right-edge overscroll effect by reflection and keeps it in a field. The page-change
 * listener checks that effect whenever the scroll state changes; an unfinished right edge effect
 * means the user pulled beyond the end, so it starts MainActivity and finishes this activity.
 */
package cn.com.dordanor.gj.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EdgeEffect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.com.dordanor.gj.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FirstRunActivity extends Activity {

	Button btn_goin;
	List<View> listViews = null;
	ViewPager pager = null;

	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_run);

		listViews = new ArrayList<>();
		pager = (ViewPager) findViewById(R.id.viewPager);

		// Each page is inflated separately because a View can have only one parent, so one
		// instance could not be added to the pager three times.
		View vv1 = LayoutInflater.from(this).inflate(R.layout.activity_logo, null);
		View vv2 = LayoutInflater.from(this).inflate(R.layout.activity_logo, null);
		View vv3 = LayoutInflater.from(this).inflate(R.layout.activity_logo, null);
		listViews.add(vv1);
		listViews.add(vv2);
		listViews.add(vv3);
		FirstRunPageAdapter pageAdapter = new FirstRunPageAdapter(listViews);
		pager.setAdapter(pageAdapter);
		
		// Grab the pager's internal edge effects to detect an overscroll past the last page
		try {
			// getDeclaredField looks only at fields declared by the pager's runtime class; if the
			// lookup or the access fails, the exception is caught and rightEdge stays null, so the
			// listener below never navigates.
			Field leftEdge = pager.getClass().getDeclaredField("mLeftEdge");
			Field rightEdge = pager.getClass().getDeclaredField("mRightEdge");
			 if (leftEdge != null && rightEdge != null ) {
				leftEdge.setAccessible(true);
				rightEdge.setAccessible(true);
				 // The this. prefix is needed because the local Field variables share the names of
				 // the EdgeEffect fields.
				 this.leftEdge = (EdgeEffect) leftEdge.get(pager); 
				 this.rightEdge = (EdgeEffect) rightEdge.get(pager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					                        
					                            @Override       
					                            public void onPageSelected(int position) {

					                            }

					                            @Override
					                            public void onPageScrolled(int position, float positionOffset,
					                                    int positionOffsetPixels) {
					                            }

					                            @Override
					                            public void onPageScrollStateChanged(int state) {
					                            	// An unfinished right edge effect signals an
					                            	// overscroll past the last page, which is the cue to
					                            	// leave the intro.
					                            	if (rightEdge != null && !rightEdge.isFinished()) {
					                            		startActivity(new Intent(FirstRunActivity.this,MainActivity.class));
					                        			finish();  
													}
					                            }
					                        });
		}

	public class FirstRunPageAdapter extends PagerAdapter {
		List<View> listViews = null;

		public FirstRunPageAdapter(List<View> listViews) {
			this.listViews = listViews;
		}

		@Override
		public int getCount() {
			return listViews.size();
		}

		/**
		 * Removes the page view but keeps it in listViews, so instantiateItem can add the same
		 * instance again when the page comes back.
		 */
		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView(listViews.get(position));
		}

		/**
		 * Adds the stored page at child index 0 and returns the view itself as the page key, which
		 * is why isViewFromObject can compare by identity.
		 */
		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(listViews.get(position), 0);
			return listViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	private EdgeEffect leftEdge;
	private EdgeEffect rightEdge;
}
