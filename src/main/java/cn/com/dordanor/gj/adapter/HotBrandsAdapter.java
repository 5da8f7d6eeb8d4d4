/*
 * Supplies the cells of the hot-brand grid that BrandsListAdapter places in its first row. Each
 * cell shows a brand name and loads the brand image through the shared Universal Image Loader
 * instance, which must be initialised before the first cell is drawn.
 */
package cn.com.dordanor.gj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.MainEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotBrandsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<MainEntity.ItemMainBrandEntity> hotBrands;

	public HotBrandsAdapter(Context context, List<MainEntity.ItemMainBrandEntity> hotBrands) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.hotBrands = hotBrands;
	}

	@Override
	public int getCount() {
		return hotBrands.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a brand; callers read hotBrands directly, as
		// BrandsListAdapter's grid click handler does.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is never reused.
		View view = inflater.inflate(R.layout.item_brand_cell, null);
		TextView tv = (TextView) view.findViewById(R.id.city);
		ImageView ivBrand = (ImageView) view.findViewById(R.id.iv_brand);
		ImageLoader.getInstance().displayImage(hotBrands.get(position).getBrandImage(), ivBrand);
		tv.setText(hotBrands.get(position).getBrandName());
		return view;
	}

}
