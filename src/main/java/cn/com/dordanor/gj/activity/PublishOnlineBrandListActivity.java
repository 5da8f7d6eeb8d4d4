/*
 * Lets the user pick a brand from a list supplied by the caller and sends it back as an activity
 * result. The list arrives as a serializable intent extra and is loaded into the base class's
 * adapter. Tapping an item child returns that brand's value and name. The left title button and
 * the back key return empty strings instead. Every exit uses result code 2 with both the id and
 * name keys.
 */
package cn.com.dordanor.gj.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.dordanor.gj.activity.adapter.BrandListAdapter;
import cn.com.dordanor.gj.activity.base.BaseListActivity;
import cn.com.dordanor.gj.activity.bean.GetBrandModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.szw.framelibrary.R;

import java.util.List;

public class PublishOnlineBrandListActivity extends BaseListActivity {
    @BindView(R.id.mLeft)
    TextView mLeft;

    @Override
    protected int setLayoutId() {
        return cn.com.dordanor.gj.R.layout.activity_base_list;
    }

    @Override
    public void initData() {
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", "");
                intent.putExtra("name", "");
                setResult(2, intent);
                finish();
            }
        });
        // The items must be GetBrandModel.InfoBean, because onItemChildClick casts each one back
        // to that type.
        List list = (List) getIntent().getSerializableExtra("list");
        mAdapter.setNewData(list);
    }

    @NonNull
    @Override
    public BaseQuickAdapter getMineOrderAdapter() {
        return new BrandListAdapter();
    }

    @Override
    protected String getContent() {
        return "品牌";
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which is the list loaded in initData.
        GetBrandModel.InfoBean data = (GetBrandModel.InfoBean) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("id", data.getBrandValue());
        intent.putExtra("name", data.getBrand());
        setResult(2, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key sends the empty result. The method returns false for
        // every key and never calls the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Intent intent = new Intent();
            intent.putExtra("id", "");
            intent.putExtra("name", "");
            setResult(2, intent);
            finish();
        }
        return false;
    }
}
