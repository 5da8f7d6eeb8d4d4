/*
 * Lists search history as plain text rows. Each item is a HistoryEntity whose history info is
 * JSON, which fastjson turns into a SearchEntity, and the row shows that entity's content. Callers
 * fill the backing list through the append methods and call updateAdapter. getView builds a padded
 * TextView in code for a new row and reuses it when the row is recycled.
 */
package cn.com.dordanor.gj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dordanor.gj.database.HistoryEntity;
import cn.com.dordanor.gj.entities.SearchEntity;

import com.alibaba.fastjson.JSON;
import com.jude.utils.JUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemHistoryAdapter<T> extends BaseAdapter {
	private List<T> objects = new ArrayList<T>();
	private Context context;
	private LayoutInflater layoutInflater;
	
	public ItemHistoryAdapter(Context context){
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}
	
	public List<T> getAdapterData() {
		return objects;
	}
	
	/**
	 * Adds the item at the end without redrawing. A null item returns before any clear.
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
	 * Inserts the batch at the head, keeping its order.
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
		// The position doubles as the id, so it shifts when items are added at the top.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null) {
			convertView = new TextView(context);
			// Padding is set only when the view is created; recycled views keep it.
			convertView.setPadding(JUtils.dip2px(10),JUtils.dip2px(15),JUtils.dip2px(10),JUtils.dip2px(15));
		}
		
		initializeViews(getItem(position),(TextView) convertView);
		
		return convertView;
	}

	private void initializeViews(T object , TextView textView) {
		// Every item must be a HistoryEntity, or this cast throws.
		HistoryEntity entity = (HistoryEntity)object;
		// The JSON is parsed again on every bind, and the recycled TextView's text is replaced
		// with the parsed content.
		SearchEntity searchEntity = JSON.parseObject(entity.getHistoryInfo(),SearchEntity.class);
		textView.setText(searchEntity.getContent());
	}
}
