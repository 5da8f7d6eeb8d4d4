/*
 * Shows each Second_CityEntity as one row holding only its city name. Callers add items to or
 * clear the backing list, then call updateAdapter to redraw. getView inflates a row once, keeps a
 * ViewHolder in its tag and binds the name through initializeViews.
 */
package cn.com.dordanor.gj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.Second_CityEntity;

import java.util.ArrayList;
import java.util.List;

public class ItemBuycarDropThirdTwoAdapter<T> extends BaseAdapter {
	private List<T> objects = new ArrayList<T>();
	private Context context;
	private LayoutInflater layoutInflater;
	
	public ItemBuycarDropThirdTwoAdapter(Context context){
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}
	
	public List<T> getAdapterData() {
		return objects;
	}
	
	/**
	 * Changes the list without redrawing, so call updateAdapter afterwards. A null item returns
	 * before the clear, so isClear is ignored then.
	 */
	public void appendData(T object,boolean isClear) {
		if (object == null) {
			return;
		}
		if (isClear) {
			objects.clear();
		}
		objects.add(object);
	}
	
	public void addendData(List<T> additemArray,boolean isClear) {
		if (additemArray == null) {
			return;
		}	
		if (isClear) {
			objects.clear();
		}	
		objects.addAll(additemArray);
	}
	
	public void appendDataTop(T object,boolean isClear) {
		if (object == null) {
			return;
		}
		if (isClear) {
			objects.clear();
		}
		objects.add(0,object);
	}
	
	/**
	 * Puts the batch before the existing items, in the batch's order.
	 */
	public void addendDataTop(ArrayList<T> additemArray,boolean isClear) {
		if (additemArray == null) {
			return;
		}	
		if (isClear) {
			objects.clear();
		}	
		objects.addAll(0,additemArray);
	}
	
	public void updateAdapter() {
		this.notifyDataSetChanged();
	}
	
	public void clearAdapter(){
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
		// The position doubles as the id, so ids are not stable across inserts at the top.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_buycar_drop_third_two, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		
		// The holder from the tag is reused, so a recycled row's name is overwritten here.
		initializeViews(getItem(position), (ViewHolder) convertView.getTag());
		
		return convertView;
	}
	
	/**初始化控件*/
	private void initializeViews(T object,ViewHolder holder) {
		// Each item must be a Second_CityEntity, or this cast throws ClassCastException.
		Second_CityEntity cityEntity = (Second_CityEntity) object;
		holder.tv_name.setText(cityEntity.getCityName());
	}
	
	protected class ViewHolder{

		TextView tv_name;
	
		public ViewHolder(View v) {
			tv_name = (TextView) v.findViewById(R.id.tv_name);
		}
		
	}

}
