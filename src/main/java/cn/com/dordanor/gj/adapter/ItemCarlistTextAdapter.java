/*
 * Shows NameAndIdEntity items as one-line titles and puts a check icon on the item whose id equals
 * the id given to the constructor. Callers fill the backing list through the append methods and
 * call updateAdapter. getView inflates a row and tags it with a ViewHolder once, and
 * initializeViews sets the title and its right-hand icon. The marked id is set only in the
 * constructor, so marking a different item needs a new adapter.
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
import cn.com.dordanor.gj.entities.NameAndIdEntity;

import java.util.ArrayList;
import java.util.List;

public class ItemCarlistTextAdapter<T extends NameAndIdEntity> extends BaseAdapter {
	private List<T> objects = new ArrayList<T>();
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Id of the item to mark. A null value marks nothing, because initializeViews checks for null
	 * before comparing.
	 */
	private String id = "";
	
	public ItemCarlistTextAdapter(Context context,String id){
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.id = id;
	}
	
	public List<T> getAdapterData() {
		return objects;
	}
	
	/**
	 * A null item returns before the clear, so isClear is ignored then. The view only changes
	 * after updateAdapter.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_carlist_text, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		
		initializeViews(getItem(position),(ViewHolder) convertView.getTag());
		
		return convertView;
	}
	
	/**初始化控件*/
	private void initializeViews(T object,ViewHolder holder) {
		T entity = object;
		holder.tvTitle.setText(entity.getName());
		// The comparison calls equals on the adapter's id, so a null entity id simply fails to
		// match. Example: with id "12", only the row whose getId() returns "12" gets the check
		// icon.
		if(id != null && id.equals(entity.getId())){
			holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,ContextCompat.getDrawable(context, R.mipmap.drop_down_checked), null);
		}else{
			// Removes the icon from unmatched rows, since a recycled view may still carry it.
			holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}
	
	protected class ViewHolder{

		private TextView tvTitle;
	
		public ViewHolder(View v) {
			tvTitle = (TextView) v.findViewById(R.id.tv_Title);
		}
		
	}

}
