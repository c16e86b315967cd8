/*
 * Shows a single text-entry form for one truck-profile field, chosen by the integer "position"
 * extra: 0 is real name, 1 is ID-card number, 8 is load in tonnes. initVariables reads the extra,
 * initViews binds views and click handlers, and loadData adapts titles and hints to the field. On
 * save, the trimmed input goes through checkData and, if valid, is returned under "data" with the
 * field position as the result code.
 */
package com.qualatra.aero.driver.activity.mycenter.truck;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aero.common.utils.ToastUtils;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.utils.CardIdUtils;
import com.qualatra.aero.driver.utils.RegexUtils;

public class InputTruckInfoActivity extends AppBaseActivity implements View.OnClickListener{
    private static final String TAG = InputTruckInfoActivity.class.getSimpleName();

    /**
     * Which field is being edited. It stays -1 when the extra is missing, and then no branch in
     * loadData or checkData applies.
     */
    private int position = -1;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvMsg;
    private EditText etContent;
    private ImageView ivArrow;
    private Button btnSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_truck_inputinfo);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        position = getIntent().getIntExtra("position", -1);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        etContent = (EditText) findViewById(R.id.et_content);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        btnSave = (Button) findViewById(R.id.btn_save);

        ivArrow.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        if (position == 0) {
            tvTitle.setText("真实姓名");
            tvName.setText("真实姓名");
            etContent.setHint("请输入真实姓名");
            // This limits displayed lines, not the number of characters typed.
            etContent.setMaxLines(14);
            // The extra message row is shown only for the real-name field.
            tvMsg.setVisibility(View.VISIBLE);
        } else if (1 == position) {
            tvTitle.setText("身份证号");
            tvName.setText("身份证号");
            etContent.setMaxLines(18);
            etContent.setHint("请输入18位身份证号码");
        } else if (8 == position) {
            tvTitle.setText("载重");
            tvName.setText("载重（吨）");
            etContent.setHint("请输入车辆载重");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.btn_save:
                String content = etContent.getText().toString().trim();
                // Validation failures leave the screen open, and the checks for positions 0 and 1
                // get the application context, presumably to show their own messages.
                if(checkData(position, content)){
                    Intent intent = new Intent();
                    intent.putExtra("data", content);
                    // Using the position as the result code lets the caller tell which field the
                    // returned "data" belongs to.
                    setResult(position, intent);
                    finish();
                }
                break;

        }
    }

    private boolean checkData(int position, String content) {
        // Stays false for any position other than 0, 1 or 8, so Save then does nothing.
        boolean isValid = false;
        switch (position){
            case 0:
                isValid = RegexUtils.isUsernameEmpty(getApplicationContext(), content);
                break;
            case 1:
                isValid = CardIdUtils.isCardId(getApplicationContext(), content);
                break;
            case 8:
                // The whole string must match one alternative: "999" and "12.5" pass the integer
                // and decimal forms, "0.5" and "0.50" pass the third, "0.05" passes the fourth,
                // while "0", "0.00", "1000" and "12.345" fail.
                String regex = "^[1-9][0-9]{0,2}|[1-9][0-9]{0,2}([.][0-9]{1,2})|[0]([.][1-9][0-9]{0,1})|[0]([.][0][1-9])$";
                if(TextUtils.isEmpty(content)){
                    ToastUtils.showToast(getApplicationContext(), "请输入车辆载重");
                    return false;
                }else if(!content.matches(regex)){
                    ToastUtils.showToast(getApplicationContext(), "可输入最大载重999吨，允许2位小数");
                    return false;
                }else{
                    isValid = true;
                }
                break;
        }
        return isValid;
    }

}
