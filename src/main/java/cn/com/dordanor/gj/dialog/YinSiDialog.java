/*
 * Shows an agree-or-refuse prompt from the dialog_yinsi layout whose body is a fixed message with
 * two bracketed titles turned into tappable, coloured links. Each link starts MyWebView with a
 * title and url extra. Confirm and refuse each call their listener and then dismiss; with no
 * listener set, that button does nothing and the dialog stays open. Back press cancels it, outside
 * touches do not.
 */
package cn.com.dordanor.gj.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.dordanor.gj.R;
import cn.com.dordanor.gj.widget.MyWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("InflateParams")
public class YinSiDialog extends Dialog{

    private TextView tv_content;
    private TextView tv_confirm;
    private TextView tv_refuse;
    private String content;
    private OnConfirmListener mOnConfirmListener;
    private OnRefuseListener mOnRefuseListener;

    /**
     * Kept from the constructor for building the link Intents and reading the highlight colour.
     */
    private Context mContext;

    public YinSiDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public YinSiDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yinsi);

        initData();
        initView();
    }

    private void initData() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
    private void initView(){
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_refuse = (TextView) findViewById(R.id.tv_refuse);
        //	先创建一个需要处理的SpannableString
        SpannableString msp = new SpannableString("欢迎您使用示例应用，我们充分尊重并保护所有用户的个人隐私权。" +
                "为了给您提供更精准，更个性化的服务和保护您的权益,请在使用前务必阅读和理解《用户使用协议》和《隐私政策》，我们会按照相关规定使用您的个人信息。");
        //	关键字高亮，并设为可点击链接
        String regex1 = "《用户使用协议》";
        // The pattern runs over this copy of the message, not over msp, so its match offsets fit
        // msp only while both strings stay identical; editing one alone misplaces the spans.
        String originalText = "欢迎您使用示例应用，我们充分尊重并保护所有用户的个人隐私权。" +
                "为了给您提供更精准，更个性化的服务和保护您的权益,请在使用前务必阅读和理解《用户使用协议》和《隐私政策》，我们会按照相关规定使用您的个人信息。";
        // The brackets are not regex metacharacters, so the literal title compiles to a pattern
        // matching itself, and the loop runs once per occurrence.
        Pattern pattern1 = Pattern.compile(regex1);
        Matcher matcher1 = pattern1.matcher(originalText);
        while (matcher1.find()) {
            // The span covers matcher start up to end, exclusive; SPAN_EXCLUSIVE_EXCLUSIVE keeps
            // text inserted at either edge out of the link.
            msp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MyWebView.class);
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("url", "https://api.app.example/APP/MicroPage/infor.aspx?id=4");
                    mContext.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // super applies the default link styling; turning the underline off afterwards
                    // leaves the links coloured but not underlined.
                    ds.setUnderlineText(false);
                }
            }, matcher1.start(), matcher1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Colours the same range with the blue1 resource so the link stands out from the body
            // text.
            msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue1)),
                    matcher1.start(), matcher1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_content.setText(msp);
            // LinkMovementMethod routes touches on the TextView to its ClickableSpans; without it
            // the links would not respond to taps.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Same steps for the privacy link, applied to the same msp, so the text set on tv_content
        // carries both links.
        String regex2 = "《隐私政策》";
        String originalText2 = "欢迎您使用示例应用，我们充分尊重并保护所有用户的个人隐私权。" +
                "为了给您提供更精准，更个性化的服务和保护您的权益,请在使用前务必阅读和理解《用户使用协议》和《隐私政策》，我们会按照相关规定使用您的个人信息。";
        Pattern pattern2 = Pattern.compile(regex2);
        Matcher matcher2 = pattern2.matcher(originalText2);
        while (matcher2.find()) {
            msp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MyWebView.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", "https://api.app.example/APP/MicroPage/infor.aspx?id=10");
                    mContext.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, matcher2.start(), matcher2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue1)),
                    matcher2.start(), matcher2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_content.setText(msp);
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnConfirmListener != null){
                    mOnConfirmListener.onConfirm(view);
                    dismiss();
                }
            }
        });
        tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnRefuseListener != null){
                    mOnRefuseListener.onRefuse(view);
                    dismiss();
                }
            }
        });
    }

    /**
     * Called when the user agrees, before the dialog dismisses.
     */
    public interface OnConfirmListener {
        void onConfirm(View view);
    }

    /**
     * Called when the user refuses, before dismissal.
     */
    public interface OnRefuseListener {
        void onRefuse(View view);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Buttons respond only once these are set; setting them after show works, because the click
     * handlers read the fields at tap time.
     */
    public void setmOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    public void setmOnRefuseListener(OnRefuseListener mOnRefuseListener) {
        this.mOnRefuseListener = mOnRefuseListener;
    }

}
