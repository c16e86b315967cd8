/*
 * Supplies the WebviewFragment URL of the bundled attendance page. When the logged-in user has a
 * phone number, the phone and the URL-encoded name are appended as query parameters. Otherwise an
 * alert is shown and the page loads without parameters.
 */
package com.qualatra.aero.driver.activity.signin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.activity.common.WebviewFragment;
import com.qualatra.aero.mvp.entry.UserInfoBean;

import java.net.URLEncoder;

public class SignInFragment extends WebviewFragment {
    String baseUrl = "file:///android_asset/www/driver/attendance";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String onConfigURL(Bundle bundle) {
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        UserInfoBean userInfoBean = myApplication.getUserInfoBean();

        String finalUrl = baseUrl + "/attendance_entry/index.html";

        try {
            if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getPhone())) {
                String username = userInfoBean.getName();
                String phone = userInfoBean.getPhone();

                // Only the name is UTF-8 encoded; if encoding throws, the catch prints it and
                // finalUrl keeps no query string.
                String usernameEncode = URLEncoder.encode(username, "utf-8");

                // For example, a name "A B" becomes "A+B", giving
                // "...index.html?userPhone=<phone>&username=A+B".
                finalUrl += "?userPhone=" + phone + "&username=" + usernameEncode;
            } else {
                alert("手机号不能为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalUrl;
    }
}
