/*
 * Tests for the profile screen, avatar upload, logout, password change, phone rebinding, the home
 * menu entries and the about screen. Each test logs in through the base class and drives the
 * activities. It checks both what the screens show (texts, toasts, started intents) and what
 * changed on the server, such as the avatar bytes, password, phone and session token.
 */
package com.qualatra.aero.driver.activity.mycenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.MainActivity;
import com.qualatra.aero.driver.activity.login.LoginActivity;
import com.qualatra.aero.driver.activity.mycenter.mycar.MyCarListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Users;

public class MyCenterTest extends MyCenterTestBase {

    @Test
    public void profileShowsNameAndMaskedPhoneAndTheUploadedAvatar() throws Exception {
        Users.User u = login();
        UserInfoActivity a = open(UserInfoActivity.class);
        assertEquals("张三", text(a, R.id.tv_username));
        // The masked phone keeps the first three and last two digits and puts six asterisks in
        // between.
        assertEquals("138******21", text(a, R.id.tv_phone));
        ImageView avatar = (ImageView) a.findViewById(R.id.iv_iamge);
        // no picture on the server yet: the default icon
        waitUntil(() -> avatar.getDrawable() != null);
        // Before any upload the avatar shows the default icon, recognised by the resource id it
        // was created from.
        assertEquals(R.drawable.index_icon, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        click(a, R.id.rl_image);
        // This is the gallery path. The returned bytes are the cropped picture, which is then
        // compared with the avatar stored for the user on the server.
        byte[] cropped = takePhoto(a, R.id.btn_picture);
        waitForToast("图片上传成功");
        assertArrayEquals(cropped, state().avatars.get(u.userId));
        // The image view must move away from the default icon once the uploaded picture loads.
        waitUntil(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.index_icon);

        // a camera that hands back an intent as well as writing the photo to the file; the upload's answer is
        // awaited on the screen, so that it does not arrive in the next test
        ShadowToast.reset();
        click(a, R.id.rl_image);
        // The camera path gets an empty but non-null result intent, besides writing the photo to
        // the output file.
        byte[] taken = takePhoto(a, R.id.btn_capture, new Intent());
        waitForToast("图片上传成功");
        assertArrayEquals(taken, state().avatars.get(u.userId));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLoginInACleanTask() {
        Users.User u = login();
        UserInfoActivity a = open(UserInfoActivity.class);
        click(a, R.id.btn_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否要退出登录", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        // The confirm button is found in the dialog's own window, not in the activity.
        click(dialog.getWindow().getDecorView(), R.id.btn_confirm);
        Intent next = started(a, LoginActivity.class);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with the two flags lets other flags pass but requires both of these to be set.
        assertEquals(flags, next.getFlags() & flags);
        // Automatic login is switched off, and it is stored as the string "false".
        assertEquals("false", MyApplication.getApplication().getUserInfo().getIsAuto());
        // The server no longer holds a token for the user, so the logout reached the server and
        // not only the app.
        assertEquals(null, u.token);
    }

    @Test
    public void passwordChangeChecksItsFieldsAndCanBeDoneTwice() {
        Users.User u = login();
        UpdatePasswordActivity a = open(UpdatePasswordActivity.class);
        // With every field empty, the first prompt asks for the current password.
        click(a, R.id.btn_commit);
        assertEquals("请输入当前密码", ShadowToast.getTextOfLatestToast());
        changePassword(a, "secret9", "newpass1", "newpass1");
        // A wrong current password is refused with a toast.
        assertEquals("原始密码输入错误", ShadowToast.getTextOfLatestToast());
        changePassword(a, "secret1", "newpass1", "");
        // A new password with an empty confirmation is refused.
        assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
        changePassword(a, "secret1", "newpass1", "newpass1");
        waitUntil(a::isFinishing);
        assertEquals("密码修改成功，下次进入需重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", u.password);
        // The token the app keeps still equals the user's token on the server, so the session
        // remains usable after the change.
        assertEquals(u.token, MyApplication.getApplication().getUserInfo().getToken());

        // the new password is now the current one
        UpdatePasswordActivity again = open(UpdatePasswordActivity.class);
        // The old password this time is the one just set, which passes only because the server
        // stored it.
        changePassword(again, "newpass1", "newpass2", "newpass2");
        waitUntil(again::isFinishing);
        assertEquals("newpass2", u.password);
    }

    /**
     * Each call types into all three fields, so values from an earlier attempt never carry over.
     */
    private void changePassword(UpdatePasswordActivity a, String old, String pwd, String confirm) {
        type(a, R.id.et_oldPwd, old);
        type(a, R.id.et_newPwd, pwd);
        type(a, R.id.et_confirm, confirm);
        click(a, R.id.btn_commit);
    }

    @Test
    public void boundPhoneIsChangedInTwoStepsAndTheNewPhoneLogsIn() {
        Users.User u = login();
        // A second user already holds this number, so the bind step has to refuse it.
        server.users.add("13800000022", "李四", "secret1");
        UpdatePhoneActivity old = open(UpdatePhoneActivity.class);
        // A number other than the bound one is refused before any code is sent.
        type(old, R.id.et_phone, "13800000029");
        click(old, R.id.btn_send);
        assertEquals("该手机与当前绑定的手机不符", ShadowToast.getTextOfLatestToast());
        type(old, R.id.et_phone, PHONE);
        click(old, R.id.btn_send);
        // Sent codes sit in the server's sms map under "phone|purpose". The wait ends once the
        // change-bind code exists.
        waitUntil(() -> server.users.sms.containsKey(PHONE + "|changeBind"));
        click(old, R.id.btn_next);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        // The code is read back from the server state and typed in as the user would.
        type(old, R.id.et_sms, server.users.sms.get(PHONE + "|changeBind"));
        click(old, R.id.btn_next);

        // The same activity class opens again for the second step, and its title names the
        // new-phone step.
        UpdatePhoneActivity bind = open(started(old, UpdatePhoneActivity.class));
        assertEquals("绑定新手机", text(bind, R.id.tv_title));
        type(bind, R.id.et_phone, "13800000022");
        click(bind, R.id.btn_send);
        // This refusal comes back asynchronously, hence waitForToast rather than a direct read.
        waitForToast("该手机已绑定其它账号，请先解绑");
        type(bind, R.id.et_phone, "13800000023");
        click(bind, R.id.btn_send);
        waitUntil(() -> server.users.sms.containsKey("13800000023|bind"));
        type(bind, R.id.et_sms, server.users.sms.get("13800000023|bind"));
        click(bind, R.id.btn_next);
        waitUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000023", u.phone);

        LoginActivity login = open(LoginActivity.class);
        // The login screen is read only once both of its fragments exist. The first one holds the
        // phone and password fields.
        waitUntil(() -> login.getSupportFragmentManager().getFragments().size() == 2);
        View page = login.getSupportFragmentManager().getFragments().get(0).getView();
        // The phone field is filled in with the newly bound number.
        assertEquals("13800000023", text(page, R.id.et_phone));
        ((android.widget.EditText) page.findViewById(R.id.et_password)).setText("secret1");
        click(page, R.id.btn_login);
        started(login, MainActivity.class);
        // A successful login gives the user a token on the server again.
        assertNotEquals(null, u.token);
    }

    @Test
    public void homeEntriesOpenTheMyCenterScreens() {
        login();
        MainActivity main = open(MainActivity.class);
        RecyclerView entries = (RecyclerView) main.findViewById(R.id.recyclerview);
        // Waiting for more than five children makes sure the entries below have been bound.
        waitUntil(() -> entries.getChildCount() > 5);
        Object[][] screens = {{"个人资料", UserInfoActivity.class}, {"我的车队", MyCarListActivity.class},
                {"认证", AuthenticationActivity.class}, {"关于", AboutActivity.class}};
        // Each label is matched against the bound children, and the matching entry is clicked.
        // started() then consumes that intent, so each round checks only the screen its own click
        // opened.
        for (Object[] screen : screens) {
            for (int i = 0; i < entries.getChildCount(); i++) {
                if (screen[0].equals(text(entries.getChildAt(i), R.id.item_text))) {
                    entries.getChildAt(i).performClick();
                }
            }
            started(main, (Class<?>) screen[1]);
        }
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTerms() {
        // The about screen is opened without logging in.
        AboutActivity a = open(AboutActivity.class);
        assertEquals("V1.0.2", text(a, R.id.tv_version));
        click(a, R.id.tv_term);
        started(a, TermActivity.class);
    }
}
