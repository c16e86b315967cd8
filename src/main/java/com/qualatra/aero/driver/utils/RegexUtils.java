/*
 * Input validators for form fields. Each returns true when the value passes; otherwise it shows a
 * toast describing the first failed rule and returns false. Checks run in order and stop at the
 * first failure.
 */
package com.qualatra.aero.driver.utils;

import android.content.Context;
import android.text.TextUtils;

import com.aero.common.utils.ToastUtils;

public class RegexUtils {
    /**
     * Eleven digits starting with 1 whose second digit is 3, 4, 5, 7 or 8, so 13912345678 passes
     * and 12912345678 fails.
     */
    private static final String telRegex = "^1[34578]\\d{9}$";
    private static final String pwdRegex = "^[0-9a-zA-Z~!@#$%^&*,._-]+$";
    /**
     * String.matches needs the whole name to be characters in the range U+4E00 to U+9FA5, so any
     * Latin letter or space fails.
     */
    private static final String nameRegex = "[\\u4E00-\\u9FA5]+";


    public static boolean isPhone(Context context, String phone) {
        boolean flag = false;
        if (TextUtils.isEmpty(phone)) {
            // 手机号码为空
            ToastUtils.showToast(context, "请输入手机号");
        } else if (!phone.matches(telRegex)) {
            // 手机号格式不正确
            ToastUtils.getToast(context, "手机号格式不正确");
        } else {
            flag = true;
        }
        return flag;
    }

    public static boolean isUsername(Context context, String name) {
        boolean flag = false;
        if (TextUtils.isEmpty(name)) {
            ToastUtils.getToast(context, "请输入真实姓名");
        } else if (!name.matches(nameRegex)) {
            ToastUtils.getToast(context, "姓名只能为汉字");
        } else if (name.length() > 7) {
            ToastUtils.getToast(context, "姓名最长为7位汉字");
        } else {
            flag = true;
        }
        return flag;
    }

    public static boolean isUsernameEmpty(Context context, String name) {
        boolean flag = true;
        if (TextUtils.isEmpty(name)) {
            ToastUtils.getToast(context, "请输入真实姓名");
            flag = false;
        }
        return flag;
    }


    public static boolean isPwd(Context context, String pwd) {
        boolean flag = false;
        if (TextUtils.isEmpty(pwd)) {
            // 密码为空
            ToastUtils.showToast(context, "请输入密码");
        } else if (pwd.length() > 20 || pwd.length() < 6) {
            ToastUtils.showToast(context, "请输入6-20位半角字符，建议数字、字母、符号组合");
        } else if (!pwd.matches(pwdRegex)) {
            ToastUtils.showToast(context, "请输入6-20位半角字符，建议数字、字母、符号组合");
        } else {
            flag = true;
        }
        return flag;
    }

    public static boolean isCode(Context context, String srcCode, String code) {
        boolean flag = false;
        // Both codes are lowercased first, so the comparison ignores case, and both arguments must
        // be non-null.
        srcCode = srcCode.toLowerCase();
        code = code.toLowerCase();
        if (TextUtils.isEmpty(code)) {
            // 验证码为空
            ToastUtils.showToast(context, "请输入图形验证码");
        } else if (!code.equals(srcCode)) {
            // 验证码不正确
            ToastUtils.showToast(context, "验证码不正确");
        } else {
            flag = true;
        }
        return flag;
    }

}
