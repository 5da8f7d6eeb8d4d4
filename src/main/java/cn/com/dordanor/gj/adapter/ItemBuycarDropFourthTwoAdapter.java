/*
 * Option rows for a drop-down filter panel, each showing a name with a check mark when its entity
 * reports isSelect. The selection lives in the entities, so a caller changes isSelect and calls
 * updateAdapter to redraw. The append and clear methods work as in the other list adapters and do
 * not notify. getView reuses one row layout and casts each item to Second_FourthTwoEntity.
 */
package cn.com.dordanor.gj.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.Second_FourthTwoEntity;

import java.util.ArrayList;
import java.util.List;

public class ItemBuycarDropFourthTwoAdapter<T> extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<T> objects = new ArrayList<>();
	private Context context;
	public ItemBuycarDropFourthTwoAdapter(Context context) {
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
			contentView = layoutInflater.inflate(R.layout.item_buycar_drop_fourth_two, null);
			ViewHolder viewHolder = new ViewHolder(contentView);
			contentView.setTag(viewHolder);
		}
		// Unlike the other drop adapters, binding here needs no position, because selection comes
		// only from the entity.
		initializeViews(getItem(position), (ViewHolder) contentView.getTag());
		return contentView;
	}



	private void initializeViews(T object, ViewHolder holder) {

		// Bind to the object
		final Second_FourthTwoEntity second_FourthTwoEntity = (Second_FourthTwoEntity) object;
		holder.tvName.setText(second_FourthTwoEntity.getName());
		// Several rows can carry the check mark at once if several entities report isSelect.
		if (second_FourthTwoEntity.isSelect()) {
			holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.drop_down_checked),
					null);
		}else{
			// Clears the drawable so that a recycled row does not keep an earlier check mark.
			holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
		}

	}
	protected class ViewHolder {
		private TextView tvName;

		public ViewHolder(View view) {
			this.tvName = (TextView) view.findViewById(R.id.tv_name);
		}
	}
}
