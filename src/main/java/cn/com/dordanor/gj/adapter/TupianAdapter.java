/*
 * Backs a grid of picked images whose list mixes Bitmaps with String paths or URLs. A shared
 * add-photo bitmap stays as the last cell until maxPic cells hold pictures. addPic, setPicList and
 * removePic keep that cell in step with reachMax: it is dropped when the grid fills and put back
 * when a picture is removed. Each cell is drawn as a square.
 */
package cn.com.dordanor.gj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;

import com.jude.utils.JUtils;

import java.util.ArrayList;
import java.util.List;

public class TupianAdapter extends BaseAdapter {

	private List picList = new ArrayList();
	private int maxPic;
	/**
	 * Static, so all instances share one bitmap, and each constructor that takes maxPic decodes it
	 * again and replaces it.
	 */
	private static Bitmap addButton;
	private boolean reachMax = false;
	private Context mContext;
	public List getPicList() {
		return picList;
	}

	public void setPicList(List picList) {
		this.picList.addAll(0, picList);
		// Compares the incoming list's size, not the total. With maxPic 3, [add] plus three
		// pictures becomes [p1, p2, p3, add], and the trailing add cell is then removed.
		if(picList.size() == maxPic){
			this.picList.remove(this.picList.size() - 1);
			this.reachMax = true;
		}
		notifyDataSetChanged();
	}


	public TupianAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public Bitmap getAddPic() {
		return addButton;
	}

	public TupianAdapter(Context mContext, int maxPic) {

		this(mContext);
		this.maxPic = maxPic;
		addButton = BitmapFactory.decodeResource(mContext.getResources(),
				R.mipmap.photo);
		picList.clear();
		picList.add(addButton);

	}

	public TupianAdapter(Context mContext, int maxPic, List<Bitmap> bimaplist) {

		this(mContext);
		this.maxPic = maxPic;
		addButton = BitmapFactory.decodeResource(mContext.getResources(),
				R.mipmap.photo);
		picList.clear();
		picList.add(addButton);
		if (bimaplist != null) {
			picList.addAll(0, bimaplist);
		}
	}

	public boolean isReachMax() {
		return reachMax;
	}

	public int getMaxPic() {
		return maxPic;
	}

	public void setMaxPic(int maxPic) {
		this.maxPic = maxPic;
	}

	@Override
	public int getCount() {
		return picList.size();
	}

	@Override
	public Object getItem(int position) {
		return picList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(mContext, R.layout.item_published_grida, null);
			holder = new ViewHolder();
			
			
			holder.item_iv_news = (ImageView) view.findViewById(R.id.item_grida_image);
			view.setTag(holder);
		}
		else {
			holder = (ViewHolder) view.getTag();
		}
		// Cell side is BaseActivity.w minus 30dp, divided by 5. With w 1080 and dip2px(30)
		// returning 90, each cell is 198 by 198.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams((BaseActivity.w-JUtils.dip2px(30))/5, (BaseActivity.w-JUtils.dip2px(30))/5);
		holder.item_iv_news.setLayoutParams(params);
		if (picList.get(position) instanceof Bitmap) {
			holder.item_iv_news.setImageBitmap((Bitmap) picList.get(position));
		} else {
			MyApplication.BitmapUtil(holder.item_iv_news, (String) picList.get(position));
		}
		return view;
	}
	ViewHolder holder = null;
	class ViewHolder {
		ImageView item_iv_news;
	}

	public void addPic(String url) {
		// A new picture goes just before the last cell, so [p1, add] becomes [p1, url, add]. When
		// the count already equals maxPic, the add cell at that index is removed first, so [p1,
		// p2, add] with maxPic 3 becomes [p1, p2, url].
		int newPosition = getCount() - 1;
		if (newPosition < 0) {
			newPosition = 0;
		}
		if (shouldReplaceLastItem()) {

			picList.remove(newPosition);
			this.reachMax = true;
		}
		picList.add(newPosition, url);
		notifyDataSetChanged();
	}

	private boolean shouldReplaceLastItem() {
		return (getCount() == maxPic);
	}

	public void removePic(int position) { 
		picList.remove(position);
		// Removing from the last slot puts the add cell back at that slot. Otherwise, if the grid
		// was full, the add cell is appended, so [a, b, c] with maxPic 3 minus index 1 gives [a,
		// c, add].
		if(position + 1 == maxPic){
			picList.add(position, this.getAddPic());
			this.reachMax = false;
		}else if(this.getCount()+ 1 == this.maxPic){
			if(this.isReachMax()){
				picList.add(this.getCount(), this.getAddPic());
				this.reachMax = false;
			}
		}
		notifyDataSetChanged();
	}

}
