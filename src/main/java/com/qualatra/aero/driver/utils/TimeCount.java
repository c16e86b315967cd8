/*
 * Countdown that keeps a send button disabled and relabelled with the remaining seconds, then
 * re-enables it with a resend label at the end.
 */
package com.qualatra.aero.driver.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 短信验证码倒计时：计时期间按钮不可点并显示剩余秒数，结束后恢复可点.
 * 调用方以按钮的isEnabled()判断是否正在计时.
 */
public class TimeCount extends CountDownTimer {

    private Button button;

    public TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The first tick arrives right after start(), so the button is disabled immediately.
        button.setEnabled(false);
        // Integer division rounds down, so 59800 ms left shows "59秒后重发".
        button.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setEnabled(true);
    }
}
