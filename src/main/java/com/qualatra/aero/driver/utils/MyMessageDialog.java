/*
 * Confirm dialog with a content line, an optional title, a confirm button and an optional cancel
 * button, reporting the choice through OnConfirmListener. Callers set the message, title, confirm
 * text and listener on the instance first. onCreate copies those fields into the activity_dialog
 * layout once, when the dialog is first created, so the setters must be called before show().
 */
package com.qualatra.aero.driver.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualatra.aero.driver.R;

public class MyMessageDialog extends Dialog {

    private Button btnConfirm;
    private Button btnCancel;
    private String content;
    private String confirmText;
    private String title;
    private boolean isCancelShow;
    private Context context;

    private MyMessageDialog.OnConfirmListener listener;

    public MyMessageDialog(Context context) {
        super(context);
        this.context = context;
    }

    public MyMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected MyMessageDialog(Context context, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialog);

        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);

        TextView tvContent = (TextView) findViewById(R.id.tv_content);

        // isCancelShow defaults to false, so the cancel button stays hidden unless setMessage
        // passes true.
        if (isCancelShow) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        tvContent.setText(content);
        // An empty title or confirm text leaves the layout's own text in place, while content is
        // set unconditionally, even when it is null.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            btnConfirm.setText(confirmText);
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and with no listener a tap
                // just closes it.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

    }

    public void setMessage(String content, boolean isCancelShow) {
        this.content = content;
        this.isCancelShow = isCancelShow;
    }

    /**
     * Takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence). It only
     * stores the text for the tv_title view instead of setting the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setConfirmText(String content) {
        confirmText = content;
    }
    public void setOnConfirm(MyMessageDialog.OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onCancel();

        void onConfirm();
    }
}
