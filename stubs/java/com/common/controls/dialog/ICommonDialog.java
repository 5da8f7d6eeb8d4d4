// Stand-in for com.common.controls (the author's dialog controls): ICommonDialog, a message dialog with
// OK and Cancel buttons; the buttons run their listeners and leave dismissing to them.
package com.common.controls.dialog;

import android.content.DialogInterface;
import android.view.View;

public interface ICommonDialog {
    void setTitleText(String text);

    void setCancelBtn(String text, View.OnClickListener listener);

    void setOkBtn(String text, View.OnClickListener listener);

    void setCanceledOnTouchOutside(boolean cancel);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void show();

    void dismiss();
}
