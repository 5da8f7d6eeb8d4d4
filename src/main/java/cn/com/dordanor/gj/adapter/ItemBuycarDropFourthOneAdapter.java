/*
 * Rows for one drop-down filter panel, each showing a name and, beside it, the filter currently
 * chosen for that row. Items live in objects and are added through the append methods, then shown
 * after updateAdapter, because those methods do not notify. getView reuses one row layout and
 * casts each item to Second_fourthOneEntity.
 */
package cn.com.dordanor.gj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.Second_fourthOneEntity;

import java.util.ArrayList;
import java.util.List;

public class ItemBuycarDropFourthOneAdapter<T> extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<T> objects = new ArrayList<>();
	private Context context;
	public ItemBuycarDropFourthOneAdapter(Context context) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}


	/**
	 * Returns the live backing list; edits show after updateAdapter.
	 */
	public List<T> getAdapterData() {
		return objects;
	}

	/**
	 * A null item is ignored without clearing. isClean empties the list before the item is
	 * appended.
	 */
	public void appendData(T t, boolean isClean) {
		if (t == null) {
			return;
		}
		if (isClean) {
			objects.clear();
		}
		objects.add(t);
	}

	/**
	 * Appends every element of the list in order, after an optional clear.
	 */
	public void addendData(List<T> t, boolean isClean) {
		if (t == null) {
			return;
		}
		if (isClean) {
			objects.clear();
		}
		objects.addAll(t);
	}

	/**
	 * Inserts the item at index 0.
	 */
	public void appendDataTop(T t, boolean isClean) {
		if (t == null) {
			return;
		}
		if (isClean) {
			objects.clear();
		}
		objects.add(0, t);
	}

	/**
	 * Inserts the list at the head, keeping its order.
	 */
	public void addendDataTop(ArrayList<T> t, boolean isClean) {
		if (t == null) {
			return;
		}

		if (isClean) {
			objects.clear();
		}

		objects.addAll(0, t);
	}

	// 更新适配器
	public void updateAdapter() {
		this.notifyDataSetChanged();
	}

	// 清空列表
	public void clearAdapter() {

		// Empties the list without notifying the view.
		objects.clear();

	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public T getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			contentView = layoutInflater.inflate(R.layout.item_buycar_drop_fourth_one, null);
			ViewHolder viewHolder = new ViewHolder(contentView);
			contentView.setTag(viewHolder);
		}
		initializeViews(getItem(position), (ViewHolder) contentView.getTag(), position);
		return contentView;
	}



	private void initializeViews(T object, ViewHolder holder, final int position) {

		// Bind to the object
		final Second_fourthOneEntity second_fourthOneEntity = (Second_fourthOneEntity) object;
		holder.tvName.setText(second_fourthOneEntity.getName());

		// A null or empty filter sets "" explicitly, so a recycled row does not keep the previous
		// row's filter text.
		if (!TextUtils.isEmpty(second_fourthOneEntity.getSelectFilter())) {
			holder.selectCity.setText(second_fourthOneEntity.getSelectFilter());
		}else{
			holder.selectCity.setText("");
		}
	}

	protected class ViewHolder {
		private TextView tvName,selectCity;

		public ViewHolder(View view) {
			this.tvName = (TextView) view.findViewById(R.id.tv_name);
			this.selectCity = (TextView) view.findViewById(R.id.selectCity);
		}
	}

}
