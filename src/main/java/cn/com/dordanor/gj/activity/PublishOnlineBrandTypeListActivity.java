/*
 * Lets the user pick a model from a caller-supplied list and sends it back as an activity result
 * with code 2. The list comes in as a serializable extra and fills the base adapter. Tapping an
 * item child puts that item's getModel value under the id key. The left button and the back key
 * put an empty id instead. Only the id key is ever set; no name is returned.
 */
package cn.com.dordanor.gj.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.dordanor.gj.activity.adapter.BrandTypeListAdapter;
import cn.com.dordanor.gj.activity.base.BaseListActivity;
import cn.com.dordanor.gj.activity.bean.GetBrandModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.szw.framelibrary.R;

import java.util.List;

public class PublishOnlineBrandTypeListActivity extends BaseListActivity {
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
                setResult(2, intent);
                finish();
            }
        });
        // The items must be GetBrandModel.InfoBean.ModelsBean, because onItemChildClick casts each
        // one to that type.
        List list= (List) getIntent().getSerializableExtra("list");
        mAdapter.setNewData(list);
    }

    @NonNull
    @Override
    public BaseQuickAdapter getMineOrderAdapter() {
        return new BrandTypeListAdapter();
    }

    @Override
    protected String getContent() {
        return "型号";
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The value of getModel, not a separate code field, is what goes back under id.
        GetBrandModel.InfoBean.ModelsBean data= (GetBrandModel.InfoBean.ModelsBean) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("id", data.getModel());
        setResult(2, intent);
        finish();
    }
    @Override
    public boolean onKeyDown( int keyCode,  KeyEvent event) {
        // Acts only on the down event of the back key. False is returned for every key, including
        // keys not handled here.
        if (( keyCode == KeyEvent.KEYCODE_BACK ) && ( event.getAction() == KeyEvent.ACTION_DOWN )) {
            Intent intent = new Intent();
            intent.putExtra("id", "");
            setResult(2, intent);
            finish();
        }
        return false;
    }

}
