/*
 * Shared base for the my-center tests. It sets up a logged-in session against the server held by
 * AppTestBase and opens activities from a class or an intent. It also checks which screen was
 * started and waits for toasts. For avatar and document uploads, it plays through the photo popup,
 * the camera or gallery request and the crop request, with real picture files.
 */
package com.qualatra.aero.driver.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.qualatra.aero.driver.AppTestBase;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.entry.UserInfoBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import standin.MyCenterApi;
import standin.Users;

/** A logged-in user and the steps the my-center screens share. */
abstract class MyCenterTestBase extends AppTestBase {

    /**
     * Every logged-in user in these tests is registered with this phone.
     */
    static final String PHONE = "13800000021";

    /** Registers the user and stores the session as the login screen does. */
    Users.User login() {
        // The user is registered on the server, and the token from its server login is stored in
        // the app. Requests made by the screens therefore carry a token the server knows.
        Users.User u = server.users.add(PHONE, "张三", "secret1");
        UserInfo info = new UserInfo();
        info.setToken(server.users.login(u));
        info.setUserId(u.userId);
        info.setPhone(PHONE);
        info.setPassword("secret1");
        info.setIsAuto("true");
        MyApplication.getApplication().setUserInfo(PHONE, info);
        // The profile bean is stored under the same phone key as the session, carrying the name
        // and phone that the screens display.
        UserInfoBean bean = new UserInfoBean();
        bean.setName(u.name);
        bean.setPhone(PHONE);
        MyApplication.getApplication().setUserInfoBean(PHONE, bean);
        // The server-side record is returned so tests can check its token, password and phone
        // after the screens act.
        return u;
    }

    MyCenterApi.State state() {
        // The my-center part of the server is looked up by its class.
        return server.area(MyCenterApi.State.class);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            // The class comes from the intent's component name, so an intent captured by started()
            // can itself be opened. setup() runs the activity through to resumed.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // If the class cannot be found, the test fails.
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next screen the activity started, which must be of the given type. */
    Intent started(Activity from, Class<?> type) {
        // Peeking does not consume, so the wait can repeat. getNextStartedActivity then consumes
        // the intent, and the next call sees the following start.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    void waitForToast(String text) {
        // Only the latest toast is compared, so an older toast with the same text would pass.
        // Callers reset the toasts when they need to tell two such toasts apart.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks the camera or the gallery in the open photo popup, answers it and then the cropper with a picture. */
    static byte[] takePhoto(Activity a, int button) throws Exception {
        return takePhoto(a, button, null);
    }

    /** As above; the camera also hands back cameraAnswer (null, or an intent as many cameras do). */
    static byte[] takePhoto(Activity a, int button, Intent cameraAnswer) throws Exception {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The photo popup is the latest popup window. The chosen button is clicked inside its
        // content view.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), button);
        boolean camera = button == R.id.btn_capture;
        // For the camera, this request's EXTRA_OUTPUT names the file the photo must be written to.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent data = cameraAnswer;
        if (camera) {
            // The camera writes the file itself, and the result data stays cameraAnswer, which may
            // be null.
            write(request, picture());
        } else {
            // The gallery instead hands back the URI of the picked media item.
            data = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        }
        // Delivering the result makes the screen start the crop request read next.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        byte[] cropped = picture();
        // The crop output gets its own picture, and that is what the screen should upload, so it
        // is returned for comparison.
        write(crop, cropped);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        return cropped;
    }

    private static void write(Intent request, byte[] bytes) throws Exception {
        // The path comes from the request's EXTRA_OUTPUT URI. mkdirs creates the directory in case
        // it does not exist yet.
        File out = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), bytes);
    }

    private static byte[] picture() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 40×40 RGB image encoded as PNG is valid image data that any decoder can read.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
