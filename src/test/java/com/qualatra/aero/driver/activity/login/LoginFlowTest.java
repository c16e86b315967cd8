/*
 * Robolectric tests of login, registration and password reset against a test server that keeps its
 * users, SMS codes and image codes in maps keyed by phone and purpose, such as phone|login. Each
 * test builds an activity, types into fields and taps buttons through AppTestBase helpers. It then
 * uses waitUntil to let the asynchronous replies land before asserting on toasts, view state or
 * the saved user. assertStarted checks the next screen and returns its Intent, which is used to
 * build that screen, so a single flow runs across several activities.
 */
package com.qualatra.aero.driver.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.aero.driver.AppTestBase;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.MainActivity;
import com.qualatra.aero.driver.activity.mycenter.TermActivity;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.entry.UserInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MyCenterApi;
import standin.UserCenterApi;
import standin.Users;

public class LoginFlowTest extends AppTestBase {

    @Test
    public void passwordLoginChecksInputAsksForTheImageCodeAfterAWrongPasswordAndOpensTheHome() {
        server.users.add("13800000011", "张三", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = page(login, UsernameLoginFragment.class);
        // An empty phone, a phone containing a comma, and then a valid phone with no password each
        // stop at their own toast; the phone is checked before the password.
        type(page, R.id.et_phone, "");
        click(page, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_phone, "1,800000011");
        click(page, R.id.btn_login);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_phone, "13800000011");
        click(page, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(page, R.id.et_password, "wrong1");
        click(page, R.id.btn_login);
        // The cleared password field marks that the failed reply has arrived; the toast is checked
        // only after it.
        waitUntil(() -> text(page, R.id.et_password).isEmpty());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        // after a wrong password the server wants the image code
        type(page, R.id.et_password, "secret1");
        click(page, R.id.btn_login);
        // After the wrong password, this login asks for an image code instead: the code row is
        // visible once its picture is loaded.
        waitUntil(() -> ((ImageView) page.findViewById(R.id.iv_code)).getDrawable() != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_code).getVisibility());
        // Clears earlier toasts so the next assertion sees only the one from this click.
        ShadowToast.reset();
        click(page, R.id.btn_login);
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        // The code the server drew for this phone under login; typing it lets this attempt through
        // to the home screen.
        type(page, R.id.et_code, captcha("13800000011", "login"));
        click(page, R.id.btn_login);
        assertStarted(login, MainActivity.class);
        UserInfo saved = MyApplication.getApplication().getUserInfo();
        // Password login keeps the auto-login flag as the string true, together with the password
        // and the token the server issued.
        assertEquals("true", saved.getIsAuto());
        assertEquals("secret1", saved.getPassword());
        assertEquals(server.users.byPhone("13800000011").token, saved.getToken());
        assertEquals("张三", MyApplication.getApplication().getUserInfoBean().getName());
    }

    @Test
    public void loginStoresTheCurrentCarWithItsLatestPlate() {
        Users.User u = server.users.add("13800000017", "孙七", "secret1");
        MyCenterApi.State cars = server.area(MyCenterApi.State.class);
        MyCenterApi.Car car = cars.add(u, "京A11111", "LFWSRXRJ1H1A00017");
        cars.currentCar.put(u.userId, car.carId);
        // The plate is changed after the car was added, so login must read the current plate from
        // the server, while the VIN stays as added.
        car.carCode = "京A22222"; // as updateCarNum leaves it
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = page(login, UsernameLoginFragment.class);
        type(page, R.id.et_phone, "13800000017");
        type(page, R.id.et_password, "secret1");
        click(page, R.id.btn_login);
        assertStarted(login, MainActivity.class);
        UserInfoBean bean = MyApplication.getApplication().getUserInfoBean();
        assertEquals(car.carId, bean.getCarId());
        assertEquals("京A22222", bean.getCarNo());
        assertEquals("LFWSRXRJ1H1A00017", bean.getCarVin());
    }

    @Test
    public void smsLoginRejectsAWrongCodeThenOpensTheHome() {
        server.users.add("13800000012", "李四", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), R.id.tab_phone);
        View page = page(login, QuickLoginFragment.class);
        String code = sendSms(page, "13800000012", "quickLogin");
        // A one-digit code is wrong; the re-enabled login button marks that the reply has come.
        type(page, R.id.et_sms, "1");
        click(page, R.id.btn_login);
        waitUntil(() -> page.findViewById(R.id.btn_login).isEnabled());
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_sms, code);
        click(page, R.id.btn_login);
        assertStarted(login, MainActivity.class);
    }

    @Test
    public void smsLoginOfANewPhoneAsksForTheRealNameAndSavesIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = page(login, QuickLoginFragment.class);
        // This phone is unknown to the server, so a correct SMS code leads to SetUsernameActivity
        // rather than the home.
        type(page, R.id.et_sms, sendSms(page, "13800000016", "quickLogin"));
        click(page, R.id.btn_login);
        // The Intent returned by assertStarted builds the next screen, so that screen gets the
        // extras the previous one set.
        SetUsernameActivity set = Robolectric.buildActivity(SetUsernameActivity.class,
                assertStarted(login, SetUsernameActivity.class)).setup().get();
        click(set, R.id.btn_save);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_name, "周八");
        click(set, R.id.btn_save);
        assertStarted(set, MainActivity.class);
        // The name is stored both on the server's user and in the app's saved bean.
        assertEquals("周八", server.users.byPhone("13800000016").name);
        assertEquals("周八", MyApplication.getApplication().getUserInfoBean().getName());
    }

    @Test
    public void registrationShowsTheTermsChecksInputAndTheNewUserCanLogInWithThePassword() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(reg, R.id.tv_term);
        Activity term = Robolectric.buildActivity(TermActivity.class, assertStarted(reg, TermActivity.class)).setup().get();
        // The terms screen must show the term_content string in one of its TextViews.
        assertTrue(shows(term.getWindow().getDecorView(), term.getString(R.string.term_content)));

        // The confirmation secret2 does not match secret1, so this first attempt ends at the
        // mismatch toast; the confirm field is then corrected and next is pressed again.
        fillRegistration(reg, "13800000013", "secret2");
        assertEquals("新密码与确认密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_confirm, "secret1");
        click(reg, R.id.btn_next);
        Intent next = assertStarted(reg, SMSActivity.class);
        // SMSActivity is started with the flag register and shows the registration title.
        assertEquals("register", next.getStringExtra("flag"));

        SMSActivity sms = Robolectric.buildActivity(SMSActivity.class, next).setup().get();
        assertEquals("注册", text(sms, R.id.tv_title));
        // The registration SMS code is kept under the purpose resentRegister.
        type(sms, R.id.et_sms, sendSms(sms.getWindow().getDecorView(), "13800000013", "resentRegister"));
        click(sms, R.id.btn_register);
        assertStarted(sms, MainActivity.class);
        assertEquals("恭喜您注册成功，快去完善资料吧！", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = page(login, UsernameLoginFragment.class);
        // A fresh login screen already shows the phone that was just registered.
        assertEquals("13800000013", text(page, R.id.et_phone));
        type(page, R.id.et_password, "secret1");
        click(page, R.id.btn_login);
        assertStarted(login, MainActivity.class);
    }

    @Test
    public void registeringATakenPhoneOffersTheSmsLoginWithThatPhone() {
        server.users.add("13800000014", "赵六", "secret1");
        // The login screen is built first, so it exists when the dialog's confirm button finishes
        // registration and switches it to the SMS tab.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillRegistration(reg, "13800000014", "secret1");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该手机已被注册，您可以手机快捷登录！", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        click(dialog.getWindow().getDecorView(), R.id.btn_confirm);
        waitUntil(reg::isFinishing);
        // Item 1 of the pager is the SMS login page, with the taken phone filled in and locked.
        assertEquals(1, ((ViewPager) login.findViewById(R.id.viewpager)).getCurrentItem());
        View page = page(login, QuickLoginFragment.class);
        assertEquals("13800000014", text(page, R.id.et_phone));
        assertFalse(page.findViewById(R.id.et_phone).isEnabled());
    }

    @Test
    public void registrationCheckRefusedForTooManyTriesShowsWhyAndLetsTheUserTryAgain() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_name, "王五");
        type(reg, R.id.et_phone, "13800000019");
        type(reg, R.id.et_password, "secret1");
        type(reg, R.id.et_confirm, "secret1");
        type(reg, R.id.et_code, "x");
        // five checks pass the number on to the image code, which is wrong each time; each new image is
        // awaited, so that no download of it outlives the test
        ImageView code = (ImageView) reg.findViewById(R.id.iv_code);
        waitUntil(() -> code.getDrawable() != null);
        for (int i = 0; i < 5; i++) {
            Object shown = code.getDrawable();
            click(reg, R.id.btn_next);
            waitUntil(() -> reg.findViewById(R.id.btn_next).isEnabled() && code.getDrawable() != shown);
        }
        click(reg, R.id.btn_next);
        waitUntil(() -> "操作过于频繁，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button is enabled again and the progress bar hidden, so the user
        // can retry.
        assertTrue(reg.findViewById(R.id.btn_next).isEnabled());
        assertEquals(View.GONE, reg.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void loginAnsweredAfterTheUserLeftTheScreenIsStillKept() {
        Users.User u = server.users.add("13800000018", "吴九", "secret1");
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        View page = page(screen.get(), UsernameLoginFragment.class);
        type(page, R.id.et_phone, "13800000018");
        type(page, R.id.et_password, "secret1");
        click(page, R.id.btn_login);
        // The screen is paused, stopped and destroyed before the login reply is awaited; the home
        // must still be started and the token saved.
        screen.pause().stop().destroy();
        assertStarted(screen.get(), MainActivity.class);
        assertEquals(u.token, MyApplication.getApplication().getUserInfo().getToken());
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheNewOneLogsIn() {
        server.users.add("13800000015", "孙七", "oldpass1");
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        type(find, R.id.et_phone, "13800000015");
        type(find, R.id.et_code, captcha("13800000015", "findPassword"));
        click(find, R.id.btn_next);
        SMSActivity sms = Robolectric.buildActivity(SMSActivity.class, assertStarted(find, SMSActivity.class)).setup().get();
        assertEquals("忘记密码", text(sms, R.id.tv_title));
        // The reset code is read straight from the server's SMS map under findPassword.
        type(sms, R.id.et_sms, server.users.sms.get("13800000015|findPassword"));
        click(sms, R.id.btn_register);
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, assertStarted(sms, ResetPwdActivity.class)).setup().get();
        type(reset, R.id.et_pwd, "newpass1");
        type(reset, R.id.et_confirm, "newpass1");
        click(reset, R.id.btn_confirm);
        Intent toLogin = assertStarted(reset, LoginActivity.class);
        assertEquals("恭喜您设置密码成功！", ShadowToast.getTextOfLatestToast());
        // The stored password must no longer be the old one; the login below shows that the new
        // one works.
        assertNotEquals("oldpass1", server.users.byPhone("13800000015").password);

        // The login screen is built from the Intent that the reset screen sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        View page = page(login, UsernameLoginFragment.class);
        type(page, R.id.et_phone, "13800000015");
        type(page, R.id.et_password, "newpass1");
        click(page, R.id.btn_login);
        assertStarted(login, MainActivity.class);
    }

    @Test
    public void forgottenPasswordStepWithoutNetworkSaysSoAndCanBeTriedAgain() {
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        // The network is taken down only after setup, so it is the request made by next that
        // fails.
        networkDown();
        type(find, R.id.et_phone, "13800000015");
        type(find, R.id.et_code, "abcd");
        click(find, R.id.btn_next);
        // The re-enabled next button marks the failed reply, and the progress bar must be hidden
        // again.
        waitUntil(() -> find.findViewById(R.id.btn_next).isEnabled());
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, find.findViewById(R.id.progressBar).getVisibility());
    }

    /** Name, phone (which loads the image code), passwords and the kept image code, then "next". */
    private void fillRegistration(RegisterActivity reg, String phone, String confirm) {
        type(reg, R.id.et_name, "王五");
        type(reg, R.id.et_phone, phone);
        type(reg, R.id.et_password, "secret1");
        type(reg, R.id.et_confirm, confirm);
        // The image code is looked up under the phone and register, so the phone must be typed
        // first; typing it makes the screen fetch the code.
        type(reg, R.id.et_code, captcha(phone, "register"));
        click(reg, R.id.btn_next);
    }

    /** Types the phone where the screen asks for it and taps "send": the button counts down and the stand-in keeps a code. */
    private String sendSms(View page, String phone, String type) {
        // When the screen has no phone field, the phone is not typed and serves only to build the
        // lookup key.
        if (page.findViewById(R.id.et_phone) != null) {
            type(page, R.id.et_phone, phone);
        }
        click(page, R.id.btn_send);
        // Waits for both the stored code and the disabled send button, which marks the start of
        // the countdown.
        waitUntil(() -> server.users.sms.containsKey(phone + "|" + type) && !page.findViewById(R.id.btn_send).isEnabled());
        return server.users.sms.get(phone + "|" + type);
    }

    /** The image code the stand-in drew for the phone, once the screen has fetched it. */
    private String captcha(String phone, String type) {
        UserCenterApi.State state = server.area(UserCenterApi.State.class);
        // Waits until the screen has fetched an image code for this phone and purpose.
        waitUntil(() -> state.captcha.containsKey(phone + "|" + type));
        return state.captcha.get(phone + "|" + type);
    }

    private View page(LoginActivity login, Class<? extends Fragment> type) {
        // The login activity holds two fragments, one per tab, and their views are searched only
        // once both are attached.
        waitUntil(() -> login.getSupportFragmentManager().getFragments().size() == 2);
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails with the class name when no attached fragment has that type.
        throw new AssertionError(type.getName());
    }

    private Intent assertStarted(Activity from, Class<?> type) {
        // peek leaves the Intent in place while waiting; getNextStartedActivity then removes it,
        // so a later call sees the following start.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string exactly.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
