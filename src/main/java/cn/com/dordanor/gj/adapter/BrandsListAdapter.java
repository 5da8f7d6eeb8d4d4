/*
 * Shows a brand picker as one list with three row kinds: position 0 holds a grid of hot brands,
 * position 1 a fixed tag row, and every later position a brand name. A brand row gets a letter
 * header where its first-letter group changes. During construction, setup writes the first
 * position of each letter group into the letterIndex map passed in by the caller. Tapping a hot
 * brand looks up the same brand id in allBrands, stores that index in selectPosition so the row is
 * drawn with a check mark, and reports the brand to HotBrandsListener. Because getCount is
 * allBrands.size(), the entries at positions 0 and 1 are never drawn as brand names.
 */
package cn.com.dordanor.gj.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.MainEntity;
import cn.com.dordanor.gj.widget.MyGridView;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class BrandsListAdapter extends BaseAdapter {
	private HotBrandsListener hotBrandsListener;

	private Context context;
	private List<MainEntity.ItemMainBrandEntity> allBrands;
	private List<MainEntity.ItemMainBrandEntity> hotBrands;
	private Map<String, Integer> letterIndex;
	private LayoutInflater inflater;
	private String[] firstLetterArray;
	/**
	 * Matches the three values getItemViewType can return: 0, 1 and 2.
	 */
	private final int VIEW_TYPE = 3;
	/**
	 * -1 means no brand row shows the check mark.
	 */
	private int selectPosition = -1;

	public BrandsListAdapter(Context context, List<MainEntity.ItemMainBrandEntity> allBrands, List<MainEntity.ItemMainBrandEntity> hotBrands, Map<String, Integer> letterIndex) {
		this.context = context;
		this.allBrands = allBrands;
		this.hotBrands = hotBrands;
		this.letterIndex = letterIndex;
		inflater = LayoutInflater.from(this.context);
		setup();
	}

	/**
	 * Records the first position of each letter group. For example, first letters "a", "A", "b"
	 * map to "A", "A", "B", giving A→0 and B→2 in letterIndex. firstLetterArray is set only at
	 * those positions and stays null elsewhere. Position 0 always starts a group because getAlpha
	 * never returns " ".
	 */
	private void setup() {
		firstLetterArray = new String[allBrands.size()];
		for (int i = 0; i < allBrands.size(); i++) {
			String curr = getAlpha(allBrands.get(i).getFirstLetter());
			String last = "";
			if(i-1 >= 0){
			    last = getAlpha(allBrands.get(i-1).getFirstLetter());
			}else{
			    last = " ";
			}
			if (!last.equals(curr)) {
				// put replaces an earlier entry, so if a letter group appears twice in an unsorted
				// list, the later start position is kept.
				letterIndex.put(getAlpha(allBrands.get(i).getFirstLetter()), i);
				firstLetterArray[i] = getAlpha(allBrands.get(i).getFirstLetter());
			}
		}
	}

	@Override
	public int getCount() {
		return allBrands.size();
	}

	@Override
	public Object getItem(int position) {
		return allBrands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getItemViewType(int position)
	{
		// Positions 0 and 1 each have their own type and all later positions share type 2; for
		// example, position 5 gives 2.
		return position >= 2 ? 2 : position;
	}
	@Override
	public int getViewTypeCount()
	{
		return VIEW_TYPE;
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public HotBrandsListener getHotBrandsListener() {
		return hotBrandsListener;
	}

	public void setHotBrandsListener(HotBrandsListener hotBrandsListener) {
		this.hotBrandsListener = hotBrandsListener;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		switch (viewType) {
		case 0:
			// The grid row is inflated anew on every call, ignoring convertView, so its grid
			// adapter and click listener are rebuilt each time.
			convertView = inflater.inflate(R.layout.item_city_grid, null);
			MyGridView gridView = (MyGridView) convertView.findViewById(R.id.grid_city);

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
					// position1 indexes hotBrands. The loop stops at the first allBrands entry
					// with the same id. If no id matches, selectPosition is left unchanged and the
					// listener is not called. The check mark appears when the rows are next bound,
					// because this handler does not refresh the list.
					Toast.makeText(context, hotBrands.get(position1).getBrandName(), Toast.LENGTH_SHORT).show();
					for (int i = 0; i < allBrands.size(); i++) {
						if(hotBrands.get(position1).getBrandId().equals(allBrands.get(i).getBrandId())){
							selectPosition = i;
							if(hotBrandsListener!=null){
								hotBrandsListener.onHotBrandClick(allBrands.get(i).getBrandName(),allBrands.get(i).getBrandId());
							}
							break;
						}
					}
				}
			});

			gridView.setAdapter(new HotBrandsAdapter(context, hotBrands));
			TextView tv = (TextView) convertView.findViewById(R.id.recentHint);
			tv.setText("热门品牌");
			break;

			case 1:convertView = inflater.inflate(R.layout.item_city_total_tag, null);
			break;
		default:
			Holder holder = null;

			// ListView only passes back a convertView of the same view type, so a reused view here
			// always carries a Holder tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_city_list, null);
				holder = new Holder();
				holder.letter = ((TextView) convertView.findViewById(R.id.tv_letter));
				holder.name = ((TextView) convertView.findViewById(R.id.tv_name));
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (position >= 1) {
				holder.name.setText(allBrands.get(position).getBrandName());
				if(selectPosition == position){
					// The selected row gets the check drawable on the right. Other rows have all
					// compound drawables cleared, so a recycled row does not keep the mark.
					holder.name.setCompoundDrawablesWithIntrinsicBounds(null,null,
									ContextCompat.getDrawable(context, R.mipmap.drop_down_checked),null);
				}else{
					holder.name.setCompoundDrawables(null,null,null,null);
				}
				String currentStr = getAlpha(allBrands.get(position).getFirstLetter());
				String previewStr = "";
				if(position-1 >= 0){
				    previewStr = getAlpha(allBrands.get(position-1).getFirstLetter());
				}else{
				    previewStr = " ";
				}
				// The header shows only when the previous entry maps to a different group;
				// position 2 is compared against the entry at position 1.
				if (!previewStr.equals(currentStr)) {
					holder.letter.setVisibility(View.VISIBLE);
					holder.letter.setText(currentStr);
				} else {
					holder.letter.setVisibility(View.GONE);
				}
			}
			break;
		}
		return convertView;
	}

	/**
	 * Maps a first-letter string to a group key. Null or blank gives "#", and a leading ASCII
	 * letter gives that letter in upper case, so " b" gives "B". Otherwise the untrimmed string
	 * "0" gives 热门, "1" gives 全部, and anything else, such as "5" or " 0", gives "#".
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
        	return "热门";
        }else if(str.equals("1")){
			return "全部";
		}else{
            return "#";
        }
    }

	class Holder {
		TextView letter;
		TextView name;
	}
	/**
	 * Receives the name and id read from the matching allBrands entry, not from hotBrands.
	 */
	public interface HotBrandsListener{
		void onHotBrandClick(String hotBrand, String brandId);
	}
}
