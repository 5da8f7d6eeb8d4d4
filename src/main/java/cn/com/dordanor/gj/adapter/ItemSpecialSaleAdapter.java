/*
 * Keeps a generic list of items for rows built from item_special_sale. It offers the same append,
 * prepend and clear operations as the other list adapters here, and none of them redraws until
 * updateAdapter is called. getView inflates a row only when no view is offered for reuse and
 * stores the row's child views in a ViewHolder set as the tag. The holder also sizes the
 * background image to a fixed share of the screen width when a row is first inflated.
 */
package cn.com.dordanor.gj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dordanor.gj.R;

import com.jude.utils.JUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemSpecialSaleAdapter <T> extends BaseAdapter {

	private Context context;

	/**
	 * getAdapterData returns this list directly. The single-entity adders drop null entries and
	 * the list adders drop a null list, both before any clear happens.
	 */
	private List<T> objects = new ArrayList<T>();

	private LayoutInflater layoutInflater;

	public ItemSpecialSaleAdapter(Context ctx) {
		this.context = ctx;
		this.layoutInflater = LayoutInflater.from(context);
	}


	public List<T> getAdapterData() {
		return objects;
	}

	public void appendData(T entity, boolean isclear) {
		if (entity == null) {
			return;
		}
		if (isclear) {
			objects.clear();
		}
		objects.add(entity);
	}

	public void addendData(List<T> list, boolean isclear) {
		if (list == null) {
			return;
		}
		if (isclear) {
			objects.clear();
		}
		objects.addAll(list);
	}

	public void appendDataTop(T entity, boolean isclear) {
		if (entity == null) {
			return;
		}
		if (isclear) {
			objects.clear();
		}
		objects.add(0, entity);
	}

	/**
	 * Insertion at index 0 keeps the passed list's order ahead of the existing rows.
	 */
	public void addendDataTop(ArrayList<T> objects, boolean isclear) {
		if (objects == null) {
			return;
		}
		if (isclear) {
			this.objects.clear();
		}
		this.objects.addAll(0, objects);
	}

	public void updateAdapter() {
		notifyDataSetChanged();
	}

	public void clearAdapter() {
		this.objects.clear();
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public T getItem(int position) {
		return this.objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (null == view) {
			view = this.layoutInflater.inflate(R.layout.item_special_sale, null);
			ViewHolder holder = new ViewHolder(view);
			view.setTag(holder);
		}
		final T entity = getItem(position);
		initializeViews((T) entity, (ViewHolder) view.getTag());
		return view;
	}

	private void initializeViews(T t, final ViewHolder holder) {
		

	}

	protected class ViewHolder {

		private ImageView brandImg;
		private TextView title;
		private TextView count;
		private ImageView bgImg;
		private TextView tab;

		public ViewHolder(View convertView) {
			brandImg = (ImageView) convertView.findViewById(R.id.brandImg);
			title = (TextView) convertView.findViewById(R.id.title);
			count = (TextView) convertView.findViewById(R.id.count);
			bgImg = (ImageView) convertView.findViewById(R.id.bgImg);
			// Width is 70% of the screen width and height is 0.447 of that, each truncated by the
			// int cast. A 1080-pixel screen gives 756 by 337, the height coming from 337.932.
			double v =  (JUtils.getScreenWidth()*0.7);
			int w = (int) v;
			double v1 = (JUtils.getScreenWidth() * 0.7 * 0.447);
			int h = (int) v1;
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(w,h);
			bgImg.setLayoutParams(params);
			tab = (TextView) convertView.findViewById(R.id.tab);
		}

	}

}
