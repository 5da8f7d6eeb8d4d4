/*
 * Backs a drop-down list of Second_ProvinceEntity rows. Callers fill the backing list through the
 * append and clear methods, then call updateAdapter so the list view re-reads it through getCount,
 * getItem and getView. getView inflates a row once, caches its views in a ViewHolder tag and hands
 * each row to initializeViews. Row 0 is styled apart: it has no letter header, and it shows a
 * checked icon only when the entity is selected. Later rows show the chosen city with an arrow
 * icon, and print a letter header only where their first letter differs from the row above, so
 * headers group rows only when the list is ordered by letter.
 */
package cn.com.dordanor.gj.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.Second_ProvinceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ItemBuycarDropThirdOneAdapter<T> extends BaseAdapter {
	/**
	 * Backing list for every method; getAdapterData returns this same list, so changes made
	 * through that reference also reach the adapter.
	 */
	private List<T> objects = new ArrayList<T>();
	private Context context;
	private LayoutInflater layoutInflater;
	
	public ItemBuycarDropThirdOneAdapter(Context context){
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}
	
	public List<T> getAdapterData() {
		return objects;
	}
	
	/**
	 * Changes the list without redrawing, so call updateAdapter afterwards. A null item returns
	 * before the clear, so isClear has no effect then.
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
	 * Inserts the whole batch ahead of the existing items, keeping the batch's own order.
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
		// The id is the position itself, so a row's id shifts when items are inserted at the top.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_buycar_drop_third_one, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		
		// Recycled rows reuse the holder from the tag, so initializeViews must reset every field
		// it touches or values from another province remain.
		initializeViews(getItem(position),(ViewHolder) convertView.getTag(),position);
		
		return convertView;
	}
	
	/**初始化控件*/
	private void initializeViews(T object,ViewHolder holder,int position) {
		// The cast requires every item to be a Second_ProvinceEntity; any other type throws
		// ClassCastException here.
		Second_ProvinceEntity entity = (Second_ProvinceEntity) object;
		

		holder.tvName.setText(entity.getProvinceName());
		if(position>=1){
			holder.selectCity.setVisibility(View.VISIBLE);
			
			holder.selectCity.setCompoundDrawablesWithIntrinsicBounds(null, null,ContextCompat.getDrawable(context, R.mipmap.right), null);
			
			if(!TextUtils.isEmpty(entity.getSelectCity())){
				holder.selectCity.setText(entity.getSelectCity());
			}else{
				// Cleared explicitly because a recycled row may still show another province's
				// city.
				holder.selectCity.setText("");
			}
			
			String currentStr = getAlpha(((Second_ProvinceEntity) getAdapterData().get(position)).getFirstLetter());
			// Row 0 counts as the row above row 1, so row 1 shows a header unless row 0 has the
			// same letter. Example: with letters #, A, A, B, headers appear at rows 1 and 3.
			String previewStr = (position - 1) >= 0 ? getAlpha(((Second_ProvinceEntity) getAdapterData().get(position - 1)).getFirstLetter()) : " ";
			if (!previewStr.equals(currentStr)) {
				holder.tvLetter .setVisibility(View.VISIBLE);
				holder.tvLetter .setText(currentStr);
			} else {
				holder.tvLetter .setVisibility(View.GONE);
			}
		}else {
			// Row 0 never gets a letter header, and its city text is always emptied.
			holder.tvLetter.setVisibility(View.GONE);
			holder.selectCity.setText("");
			if(entity.isSelect()){
				holder.selectCity.setVisibility(View.VISIBLE);
				holder.selectCity.setCompoundDrawablesWithIntrinsicBounds(null, null,ContextCompat.getDrawable(context, R.mipmap.drop_down_checked), null);
			}else{
				holder.selectCity.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Turns a first-letter string into a header. Null or blank gives "#". A leading Latin letter
	 * gives that letter in upper case, so " b" gives "B". The exact untrimmed string "0" gives
	 * "地域" (region). Anything else gives "#".
	 */
	private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }
 
        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if(str.equals("0")){
        	return "地域";
        }else {
            return "#";
        }
    }
	
	/**
	 * Caches the row's child views once per inflated row, so recycled rows skip the findViewById
	 * lookups.
	 */
	protected class ViewHolder{

		private TextView tvName;
		private TextView tvLetter;
		private LinearLayout llItemCity;

		private TextView selectCity;
	
		public ViewHolder(View v) {
			llItemCity = (LinearLayout) v.findViewById(R.id.ll_item_city);
			tvLetter = (TextView) v.findViewById(R.id.tv_letter);
			tvName = (TextView) v.findViewById(R.id.tv_name);

			selectCity = (TextView) v.findViewById(R.id.selectCity);
		}
		
	}

}
