/*
 * Lets the user edit a display name and hands the result back to the calling screen. onCreate
 * inflates the layout, binds the toolbar views, then init fills the text field with the
 * URL-decoded true name of the stored user and wires the save and clear controls to onClick.
 * Saving returns the trimmed text under the "name" extra with result code 4 and closes the screen.
 * onPause hides the soft keyboard whenever the screen loses focus.
 */
package cn.com.dordanor.gj.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;

import com.jude.utils.JUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 更改名称
 */
public class ChangNameActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Looked up by hand in init rather than bound by annotation, so these three stay null until
     * init has run.
     */
    private EditText nicheng;
    private ImageView shanchu;
    private TextView baocun;
    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mRight)
    TextView mRight;
    @BindView(R.id.mRightImg)
    ImageView mRightImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onPause() {
        super.onPause();

        InputMethodManager im = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Every view in the window shares one window token, so the title's token is enough to
        // dismiss the keyboard whichever field has focus.
        im.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_changename);
        ButterKnife.bind(this);
        // init comes before initToolbar, but both only need the content view and the bound fields,
        // which are ready at this point.
        init();
        initToolbar();
    }

    private void initToolbar() {
        toolbar.setContentInsetsAbsolute(0, 0);

        // This direct listener closes the screen without setting a result.
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangNameActivity.this.finish();
            }
        });
        Drawable drawable = ContextCompat.getDrawable(ChangNameActivity.this, R.mipmap.xian_off);
        // setCompoundDrawables draws the drawable with the bounds it already has, so without this
        // call it would have zero size. The divider is drawn 2 px wide and 60 px tall to the right
        // of the back text.
        drawable.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, drawable, null);
        mLeft.setBackground(ContextCompat.getDrawable(ChangNameActivity.this, R.mipmap.fanhuibai));

        mTitle.setText("修改名称");
        // The left padding is 10 dp converted to pixels, which keeps the start-aligned title clear
        // of the back button.
        mTitle.setPadding(JUtils.dip2px(10), 0, 0, 0);
        mTitle.setGravity(Gravity.START
                | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);
    }

    private void init() {
        shanchu = (ImageView) findViewById(R.id.shanchu);
        nicheng = (EditText) findViewById(R.id.nicheng);
        try {
            // The stored name is percent-encoded. Decoding as UTF-8 turns "a+b%20c" into "a b c".
            // If decoding fails, the field keeps whatever text the layout gave it.
            nicheng.setText(URLDecoder.decode(MyApplication.getUser_2().getTrueName(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        baocun = (TextView) findViewById(R.id.baocun);
        baocun.setOnClickListener(this);
        shanchu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id. Only the save button and the clear icon register this activity
        // as their listener.
        int id = view.getId();
        if (id == R.id.mLeft) {
            Intent intent = new Intent();
            intent.putExtra("name", MyApplication.getUser_2().getName());
            // Result code 4 together with the "name" extra is what the caller receives. This
            // branch returns the user's stored name rather than the edited text.
            setResult(4, intent);
            finish();
        } else if (id == R.id.baocun) {
            // Trimmed, so "  Tom " comes back as "Tom", and a name made only of spaces comes back
            // empty.
            String newName = nicheng.getText().toString().trim();
            Intent intent1 = new Intent();
            intent1.putExtra("name", newName);
            setResult(4, intent1);
            finish();
        } else if (id == R.id.shanchu) {
            // Only empties the field. Nothing is returned until the user saves or leaves the
            // screen.
            nicheng.setText("");
        }
    }
}
