/*
 * Vertical layout that inflates an error message and a confirm button, with a no-network preset
 * for the message and a way to attach the button's click handler.
 */
package com.qualatra.aero.driver.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.aero.driver.R;

/**
 * 页面无法显示时盖在页面上的错误界面：提示和重新加载按钮
 */
public class ErrorView extends LinearLayout {
    private TextView tvMessage;
    private Button btnConfirm;

    public ErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflated straight into this layout, so the two lookups below search its own children.
        LayoutInflater.from(context).inflate(R.layout.view_error, this);
        tvMessage = (TextView) findViewById(R.id.tv_error_message);
        btnConfirm = (Button) findViewById(R.id.btn_error_confirm);
    }

    public void setNoNetworkState() {
        // Changes only the message; the button keeps whatever listener it has.
        tvMessage.setText(R.string.web_no_network);
    }

    public void setOnConfirmButtonClick(OnClickListener listener) {
        btnConfirm.setOnClickListener(listener);
    }
}
