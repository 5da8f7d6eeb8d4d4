/*
 * Generic adapter for the first column of a drop-down menu, with items held in objects. The append
 * and clear methods change the list without notifying, so callers follow them with updateAdapter.
 * getView reuses one row layout, and initializeViews casts each item to BuyCarMenuEntity, so T
 * must be that type. A row is drawn orange with a check icon when it is at selectedPosition or its
 * entity reports isCheck.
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
import cn.com.dordanor.gj.entities.BuyCarMenuEntity;

import java.util.ArrayList;
import java.util.List;

public class FirstDropAdapter<T> extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<T> objects = new ArrayList<>();
	private Context context;
	/**
	 * Starts at 0, so the first row is highlighted until a caller sets another position.
	 */
	private int selectedPosition = 0;

	public FirstDropAdapter(Context context) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the live backing list; changes made through it show after updateAdapter.
	 */
	public List<T> getAdapterData() {
		return objects;
	}

	/**
	 * A null item is ignored without clearing. With isClean the list is emptied first, then the
	 * item goes to the end.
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
	 * Same as appendData, but adds every element of the list at the end, in order.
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
	 * Inserts the item at index 0, ahead of the existing rows.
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
	 * Inserts the whole list at the head while keeping its own order, so [x, y] before [a] gives
	 * [x, y, a].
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
		// Does not notify the view; call updateAdapter afterwards.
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
			contentView = layoutInflater.inflate(R.layout.pop_buycar_drop_first_item, null);
			ViewHolder viewHolder = new ViewHolder(contentView);
			contentView.setTag(viewHolder);
		}
		initializeViews(getItem(position), (ViewHolder) contentView.getTag(), position);
		return contentView;
	}

	public int getSelectedPosition() {

		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {

		this.selectedPosition = selectedPosition;
	}

	private void initializeViews(T object, ViewHolder holder, final int position) {

		// Bind to the object
		final BuyCarMenuEntity buyCarMenuEntity = (BuyCarMenuEntity) object;
		holder.title.setText(buyCarMenuEntity.getCategoryName());

		// Either condition highlights a row, so several rows can be highlighted at once when more
		// than one entity reports isCheck.
		if (selectedPosition == position || buyCarMenuEntity.isCheck()) {
			holder.title.setTextColor(ContextCompat.getColor(context, R.color.Orange));
			holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null,ContextCompat.getDrawable(context, R.mipmap.drop_down_checked),
					null);
		} else {
			// Resets colour and drawable so that a recycled row loses an earlier highlight.
			holder.title.setTextColor(ContextCompat.getColor(context, R.color.black_333333));
			holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
		}

	}

	protected class ViewHolder {
		private TextView title;
		private View line;

		public ViewHolder(View view) {
			this.title = (TextView) view.findViewById(com.jude.utils.R.id.title);
			this.line = view.findViewById(R.id.line);
		}
	}

}
