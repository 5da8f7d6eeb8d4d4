/*
 * Binds MainEntity.MainMachineListEntity items to rows of a machine listing. Each row shows an
 * image, a combined title, age and hours with location, a price, a sold marker and a strip of
 * certification badges. Callers fill the backing list through the append methods and call
 * updateAdapter. getView inflates a row once, caches its views in a ViewHolder tag and passes each
 * item to initializeViews. Because rows are recycled, initializeViews sets every view it uses and
 * empties the badge strip before refilling it.
 */
package cn.com.dordanor.gj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.MainEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ItemMainListAdapter<T> extends BaseAdapter {
	private List<T> objects = new ArrayList<T>();
	private Context context;
	private LayoutInflater layoutInflater;
	
	public ItemMainListAdapter(Context context){
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}
	
	public List<T> getAdapterData() {
		return objects;
	}
	
	/**
	 * Changes the list only; the view updates after updateAdapter. A null item returns before the
	 * clear.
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
		// The position is the id, so ids move when items are inserted at the top.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_main_list, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		
		initializeViews(getItem(position),(ViewHolder) convertView.getTag());
		
		return convertView;
	}
	
	/**初始化控件*/
	private void initializeViews(T object,ViewHolder holder) {
		// Every item must be a MainMachineListEntity, or this cast throws.
		MainEntity.MainMachineListEntity entity = (MainEntity.MainMachineListEntity) object;
		if(entity.getState()!=null){
            if(entity.getState().equals("3")){
                //如果已售出显示已售出图标
                holder.sold.setVisibility(View.VISIBLE);
            }else{
                //否则隐藏
                holder.sold.setVisibility(View.GONE);
            }
        }else{
            // A null state also hides the marker, so a recycled row never keeps a sold icon.
            holder.sold.setVisibility(View.GONE);
        }
		// Passes the image address straight to the ImageLoader singleton, which loads it into
		// imgHead.
		ImageLoader.getInstance().displayImage(entity.getMainFigure(), holder.imgHead);
		// Brand, model and category are joined with no separator, so "X", "Y" and "Z" give "XYZ".
		holder.title.setText(String.format("%s%s%s", entity.getBrandName(),entity.getModelName(),entity.getCategoryName()));
		// Hours are printed only when present and not numerically zero. "0" or "0.0" falls to the
		// 小时不详 (hours unknown) text instead. Example: years 5, hours 1200, province A and city B
		// give "5年/1200小时  A-B".
		if(!TextUtils.isEmpty(entity.getHours())&&Double.valueOf(entity.getHours())!=0)
			holder.info.setText(String.format("%s年/%s小时  %s-%s", entity.getYears(),entity.getHours(),entity.getProvinceName(),entity.getCityName()));
		else
			holder.info.setText(String.format("%s年/小时不详  %s-%s", entity.getYears(),entity.getProvinceName(),entity.getCityName()));
				
		// An empty or zero price shows 电议 (price by phone). Otherwise the raw string gets 万
		// appended, so "12.5" shows "12.5万".
		if(Double.valueOf(TextUtils.isEmpty(entity.getPrice())?"0":entity.getPrice())==0)
			holder.price.setText("电议");
		else
			holder.price.setText(String.format("%s万", entity.getPrice()));
		// Emptied first so that badges from a recycled row don't pile up.
		holder.linearLayout.removeAllViews();
		if(!TextUtils.isEmpty(entity.getCertification())){
			Integer i= -1;
			// Certification is a comma-separated list of codes. Each code from 0 to 7 adds one
			// badge in list order, so "0,3" adds two badges.
			for(String s:entity.getCertification().split(",")){
				ImageView imageView = new ImageView(context);
				try {
					i=Integer.valueOf(s);
				} catch (Exception e) {
					// A token that isn't an integer, such as " 2" from "1, 2", shows the exception
					// in a short toast and is set to -1, which adds no badge.
					Toast.makeText(context, "e:"+e, Toast.LENGTH_SHORT).show();
					i = -1;
				}
				
				switch (i) {
				case 0:
					imageView.setImageResource(R.mipmap.zhenshicheyuan);
					holder.linearLayout.addView(imageView);
					break;
				case 1:
					imageView.setImageResource(R.mipmap.chanquanqingxi);
					holder.linearLayout.addView(imageView);
					break;
				case 2:
					imageView.setImageResource(R.mipmap.jianceqiquan);
					holder.linearLayout.addView(imageView);
					break;
				case 3:
					imageView.setImageResource(R.mipmap.feishiguche);
					holder.linearLayout.addView(imageView);
					break;
				case 4:
					imageView.setImageResource(R.mipmap.feifanxinche);
					holder.linearLayout.addView(imageView);
					break;
				case 5:
					imageView.setImageResource(R.mipmap.feidaxiuche);
					holder.linearLayout.addView(imageView);
					break;
				case 6:
					imageView.setImageResource(R.mipmap.feijinxingposuicaozuo);
					holder.linearLayout.addView(imageView);
					break;
				case 7:
					imageView.setImageResource(R.mipmap.weijinxingshifangcaozuo);
					holder.linearLayout.addView(imageView);
					break;
				// Codes outside 0 to 7 add nothing; the ImageView created for them is left unused.
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Caches the row's views once per inflated row; sold is the marker toggled by the state check.
	 */
	protected class ViewHolder{

		private TextView title,info,price;
		private ImageView imgHead;
		private LinearLayout linearLayout;
		private ImageView sold;//出售标签

		public ViewHolder(View v) {
			sold = (ImageView) v.findViewById(R.id.ImageView_Sold);
			imgHead = (ImageView) v.findViewById(R.id.iv_img);
			title = (TextView) v.findViewById(R.id.title);
			linearLayout = (LinearLayout) v.findViewById(R.id.linear_certification);
			info = (TextView) v.findViewById(R.id.info);
			price = (TextView) v.findViewById(R.id.price);
		}
		
	}

}
