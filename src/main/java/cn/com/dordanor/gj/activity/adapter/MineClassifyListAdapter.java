/*
 * Binds each BuyCarMenuEntity to a row with its category name and a checkbox. Tapping the row
 * toggles the checkbox and writes the new state back into the entity, so the adapter's data list
 * holds the current selection.
 */
package cn.com.dordanor.gj.activity.adapter;

import android.view.View;
import android.widget.CheckBox;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.entities.BuyCarMenuEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class MineClassifyListAdapter extends BaseQuickAdapter<BuyCarMenuEntity, BaseViewHolder> {
    public MineClassifyListAdapter() {
        super(R.layout.item_mine_classify, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final BuyCarMenuEntity item) {
        helper.setText(R.id.name, item.getCategoryName())
                .addOnClickListener(R.id.content);
        final CheckBox checkBox = (CheckBox) helper.getView(R.id.check);
        // Set from the entity on every bind, because a recycled row still shows the checkbox state
        // of the item it held before.
        checkBox.setChecked(item.isCheck());

        // The listener captures this row's item and checkbox, so a tap changes only the entity
        // bound at that moment.
        helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }

                // Storing the state in the entity keeps it when the row is rebound and lets code
                // that reads the list see which entries are checked.
                item.setCheck(checkBox.isChecked());
            }
        });

    }
}
