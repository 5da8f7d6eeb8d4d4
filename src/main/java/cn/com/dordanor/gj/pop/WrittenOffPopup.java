/*
 * Collects a reason for the logout request: one of five radio options, mapped to "1" through "5",
 * plus free text. Submit posts UserId, OptionId and Reason to Urls.LOGOUT_URL through XUtil.Post.
 * A reply whose result equals "success" dismisses the popup, shows the server message in a toast,
 * and calls MyPopUpCallBack.loginOut(). An error shows the exception message. The callback must be
 * set through setMyPopUpCallBack before a success reply arrives.
 */
package cn.com.dordanor.gj.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.app.MyApplication;
import cn.com.dordanor.gj.config.Urls;
import cn.com.dordanor.gj.utils.ToastUtil;
import cn.com.dordanor.gj.utils.netutil.MyCallBack;
import cn.com.dordanor.gj.utils.netutil.NetEntity;
import cn.com.dordanor.gj.utils.netutil.XUtil;

import com.jude.utils.JUtils;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

public class WrittenOffPopup extends BasePopupWindow {
    private Button cancelButton;
    private Button submitButton;
    private MyPopUpCallBack myPopUpCallBack;
    private RadioGroup group;
    /**
     * Defaults to "1", so submitting without touching the radio group sends option "1". It is
     * updated by the radio listener and read on each submit.
     */
    private String optionId = "1";
    private EditText offReasonEdit;

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return View.inflate(getContext(), R.layout.pop_layout_written_off, null);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    public BasePopupWindow setPopupGravity(int gravity) {
        return super.setPopupGravity(Gravity.LEFT);
    }



    public WrittenOffPopup(final Context context) {
        super(context);
        cancelButton = (Button) findViewById(R.id.cancel);
        submitButton = (Button) findViewById(R.id.submit);
        group = (RadioGroup) findViewById(R.id.radio_group);
        offReasonEdit = (EditText) findViewById(R.id.off_reason);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The listener reads the group's current checked id rather than the checkedId
                // argument. An id matching none of the five cases, such as -1 when nothing is
                // checked, leaves optionId at its previous value.
                switch (group.getCheckedRadioButtonId()){
                    case R.id.radio_1:
                        optionId = "1";
                        break;
                    case R.id.radio_2:
                        optionId = "2";
                        break;
                    case R.id.radio_3:
                        optionId = "3";
                        break;
                    case R.id.radio_4:
                        optionId = "4";
                        break;
                    case R.id.radio_5:
                        optionId = "5";
                        break;
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String,Object> map = new HashMap<>();
                // The map keys are the request field names sent with the post. The user id comes
                // from the application's stored login.
                map.put("UserId", MyApplication.getLoginUserId());
                map.put("OptionId", optionId);
                // The reason is trimmed, so whitespace-only input is sent as an empty string.
                map.put("Reason", offReasonEdit.getText().toString().trim());
                // The post runs asynchronously, and the popup stays open until a success reply.
                // Each tap on submit sends a new request.
                XUtil.Post(Urls.LOGOUT_URL, map, new MyCallBack<NetEntity<String>>() {
                    @Override
                    public void onSuccess(NetEntity<String> result) {
                        super.onSuccess(result);
                        // Only an exact "success" result closes the popup. Any other result leaves
                        // it open without a message.
                        if (result.getResult().equals("success")) {
                            dismiss();
                            Toast.makeText(context,result.getMessage(),Toast.LENGTH_SHORT).show();
                            // loginOut() runs after the popup is dismissed and the toast is shown,
                            // so the caller reacts once the form is gone.
                            myPopUpCallBack.loginOut();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // The error toast shows the raw exception message, and the popup stays
                        // open so the user can submit again.
                        ToastUtil.show(context, ex.getMessage());
                    }
                });
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        //从右侧滑入--无渐变透明
        float fromX = JUtils.getScreenWidth()-JUtils.dip2px(60);
        float toX = 0;
        float fromY = 0;
        float toY = 0;
        TranslateAnimation leftAnim = new TranslateAnimation(fromX, toX, fromY, toY);
        leftAnim.setDuration(300);
        return leftAnim;
    }

    /**
     * 设置窗口点击回调接口
     */
    public interface MyPopUpCallBack {
        void loginOut();
    }

    /**
     * Stores the callback that a successful submit calls through loginOut(). Unlike the other
     * popups' setters, it returns nothing and cannot be chained.
     */
    public void setMyPopUpCallBack(MyPopUpCallBack myPopUpCallBack){
        this.myPopUpCallBack = myPopUpCallBack;
    }
}
