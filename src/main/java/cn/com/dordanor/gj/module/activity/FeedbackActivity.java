/*
 * Feedback screen: the user types up to 500 characters, sees a live counter, and sends the text
 * with their login id to the feedback endpoint. onCreate inflates the layout, binds the views,
 * then styles the toolbar and wires the text watcher. The activity is itself the TextWatcher:
 * onTextChanged trims overlong input and afterTextChanged refreshes the counter. A successful
 * response shows the server's message and closes the screen.
 */
package cn.com.dordanor.gj.module.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.app.BaseActivity;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.PreferencesService;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;

import com.jude.utils.JUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.mLeft)
    TextView mLeft;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(com.luck.picture.lib.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.num)
    TextView num;
    PreferencesService preferencesService;
    @Override
    protected void onPause() {
        super.onPause();
        // The token comes from mTitle, which shares a window with editText, so the keyboard closes
        // whenever the screen is paused.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must follow setContentView and come before initToolbar and initEvent, because both use
        // the bound fields.
        ButterKnife.bind(this);
        initToolbar();
        initEvent();
    }

    private void initEvent() {
         preferencesService =new PreferencesService(getApplicationContext());
        String name = preferencesService.getname();
        num.setText("0/500");
        // The phone label shows the name kept in preferences.
        phone.setText(name);
        editText.addTextChangedListener(this);

    }

    private void initToolbar() {
        toolbar.setContentInsetsAbsolute(0, 0);
        // This listener is set after binding, so it replaces the debounced one the binding
        // attached to mLeft; both end in finish().
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.xian_off);
        // setCompoundDrawables draws with the drawable's own bounds, so the divider needs them
        // set; here it is 2 by 60 pixels, at the right of the back label.
        drawable.setBounds(0, 0, 2, 60);
        mLeft.setCompoundDrawables(null, null, drawable, null);
        mLeft.setBackground(ContextCompat.getDrawable(this, R.mipmap.fanhuibai));
        mTitle.setText("意见反馈");
        mTitle.setPadding(JUtils.dip2px(10),0,0,0);
        mTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSupportActionBar(toolbar);
    }

    @OnClick({R.id.mLeft, R.id.send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLeft:
                finish();
                break;
            case R.id.send:
                submit();
                break;
        }
    }

    private void submit() {
        // The request carries the logged-in user id, a fixed device type of 1 and the text exactly
        // as typed, which may be empty.
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", MyApplication.getLoginUserId());
        map.put("DeviceType", 1);
        map.put("Content", editText.getText().toString());
        XUtil.Post(Urls.MINE_FEEDBACK_URL, map, new MyCallBack<NetEntity<String>>() {
            @Override
            public void onSuccess(NetEntity<String> result) {
                super.onSuccess(result);
                // Any other result is ignored: no toast is shown and the screen stays open.
                if ("success".equals(result.getResult())) {
                    Toast.makeText(FeedbackActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    FeedbackActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network failure shows the exception message and leaves the screen open, so the
                // user can send again.
                Toast.makeText(FeedbackActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Editable edt = editText.getText();
        int selEndIndex;
        // Only input that pushes the text past 500 characters is trimmed. For example, pasting 10
        // characters into 495 gives 505; the text is cut to its first 500 characters, and a cursor
        // at 505 is clamped to 500.
        if(edt.length()>500){
            selEndIndex = Selection.getSelectionEnd(edt);
            String str = edt.toString();
            //截取新字符串
            String newStr = str.substring(0,500);
            // setText fires this watcher again, but the new text is exactly 500 long, so the
            // nested call skips this branch and does not recurse further.
            editText.setText(newStr);
            // The editable is read again because setText installs new content, and the selection
            // must be set on that new content.
            edt = editText.getText();
            Selection.setSelection(edt, selEndIndex>edt.length()?edt.length():selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The counter shows the current length, e.g. "37/500". A length above 500 is shown capped
        // at 500, together with a warning toast.
        if (editable.length() <= 500) {
            num.setText("" + editable.length() + "/500");
        } else {
            num.setText("500/500");
            Toast.makeText(this, "你想写论文吗！！", Toast.LENGTH_SHORT).show();
        }
    }
}
