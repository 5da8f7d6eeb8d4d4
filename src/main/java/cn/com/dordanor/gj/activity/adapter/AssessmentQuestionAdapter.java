/*
 * Binds each AssessmentQuestion to the platform one-line list layout, starting from an empty list
 * that the BaseQuickAdapter data methods later fill. Each bound row gets a click listener that
 * passes the question's title and url to MyWebView as the "title" and "url" extras.
 */
package cn.com.dordanor.gj.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import cn.com.dordanor.gj.activity.base.AssessmentQuestion;
import cn.com.dordanor.gj.widget.MyWebView;

/**
 * The questions listed on the entrusted-assessment screen: one title a row; a tap opens the
 * question's page (its url) in MyWebView.
 */
public class AssessmentQuestionAdapter extends BaseQuickAdapter<AssessmentQuestion, BaseViewHolder> {

    public AssessmentQuestionAdapter() {
        super(android.R.layout.simple_list_item_1, new ArrayList<AssessmentQuestion>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final AssessmentQuestion item) {
        helper.setText(android.R.id.text1, item.getTitle());
        // A new listener is set on every bind, so a recycled row opens the item it now shows; the
        // item reaches the listener through the final parameter.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyWebView.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("url", item.getUrl());
                mContext.startActivity(intent);
            }
        });
    }
}
