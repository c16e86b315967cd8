/*
 * Tests for the truck-driver certification screen, a ten-row form in which tapping a row opens an
 * editor activity for a result. The edit helper runs that editor as a real activity and lets the
 * test fill it in. It then hands the editor's result code and intent back to the truck screen, as
 * the system would. The tests cover a first submission with its validation messages and the review
 * states read from the server record's flowStatus. They also check that an approved record leaves
 * only the photo rows openable.
 */
package com.qualatra.aero.driver.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.mycenter.truck.TruckInfoActivity;
import com.qualatra.aero.mvp.entry.VehicleInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Users;

public class TruckInfoTest extends MyCenterTestBase {

    interface Fill {
        /**
         * Filling in an editor may take a photo upload, which can throw, so this interface allows
         * checked exceptions that a plain Consumer would not.
         */
        void in(Activity editor) throws Exception;
    }

    /** Row i as the list draws it. */
    private static View row(RecyclerView list, int i) {
        // A new holder is created with view type 0 and bound to position i, so the returned view
        // reflects the adapter's current data for that row.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Taps row i, fills in the editor it opens, and hands the editor's answer back. */
    private void edit(TruckInfoActivity truck, int i, Fill fill) throws Exception {
        row((RecyclerView) truck.findViewById(R.id.recyclerview), i).performClick();
        Intent request = shadowOf(truck).getNextStartedActivityForResult().intent;
        // The request intent is opened as a real activity, so the editor's own checks and uploads
        // run.
        Activity editor = open(request);
        fill.in(editor);
        // An editor ends only by finishing. Its result is read after that.
        waitUntil(editor::isFinishing);
        // Without this hand-back, the truck screen would never receive the edited value.
        shadowOf(truck).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static void pick(Activity editor, int i) {
        // Tapping an option in the editor's list is enough to finish it, which the wait in edit
        // relies on.
        row((RecyclerView) editor.findViewById(R.id.recyclerview), i).performClick();
    }

    private static void save(Activity editor, String text) {
        type(editor, R.id.et_content, text);
        click(editor, R.id.btn_save);
    }

    private void photo(Activity editor) throws Exception {
        photo(editor, null);
    }

    private void photo(Activity editor, Intent cameraAnswer) throws Exception {
        // The photo row opens the popup, and the camera path is taken. The wait for the upload
        // toast makes sure the editor has uploaded before it finishes.
        click(editor, R.id.rl_photo);
        takePhoto(editor, R.id.btn_capture, cameraAnswer);
        waitForToast("图片上传成功");
    }

    private TruckInfoActivity truckScreen(String status) {
        TruckInfoActivity truck = open(TruckInfoActivity.class);
        // The status text arrives with the asynchronous load, so the screen is returned only once
        // it matches.
        waitUntil(() -> status.equals(text(truck, R.id.tv_check_status)));
        return truck;
    }

    @Test
    public void driverFillsEachRowUploadsThePhotosOverHttpsAndIsThenInReview() throws Exception {
        Users.User u = login();
        MyApplication app = MyApplication.getApplication();
        // The length and truck type options are put on the application before the screen opens,
        // since the pick editors list from them.
        app.longList.add(vehicle("0", "不限"));
        app.longList.add(vehicle("1", "4.2"));
        app.truckTypeList.add(vehicle("1", "重型厢式货车"));
        AuthenticationActivity auth = open(AuthenticationActivity.class);
        click(auth, R.id.tv_huo);
        started(auth, TruckInfoActivity.class);
        TruckInfoActivity truck = truckScreen("资料未认证");
        // Nothing is filled in yet, so the first prompt is for the real name in row 0.
        click(truck, R.id.btn_commit);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        edit(truck, 0, e -> save(e, "王五"));
        edit(truck, 1, e -> {
            save(e, "110101199003071234");
            // This ID number differs from the accepted one only in its last digit and is refused.
            assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
            save(e, "110101199003071233");
        });
        edit(truck, 2, this::photo);
        edit(truck, 3, this::photo);
        edit(truck, 4, e -> pick(e, 1));
        edit(truck, 5, e -> {
            save(e, "");
            assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
            // The plate is typed with a lowercase letter and sent in uppercase.
            save(e, "京a12345");
        });
        edit(truck, 6, e -> pick(e, 0));
        edit(truck, 7, e -> pick(e, 0));
        click(truck, R.id.btn_commit);
        // Rows 0 to 7 are complete, so the commit now stops at the weight in row 8.
        assertEquals("请输入载重", ShadowToast.getTextOfLatestToast());
        edit(truck, 8, e -> {
            save(e, "1000");
            // A weight of 1000 is above the 999 limit and is refused, while 20.5 is accepted.
            assertEquals("可输入最大载重999吨，允许2位小数", ShadowToast.getTextOfLatestToast());
            save(e, "20.5");
        });
        edit(truck, 9, this::photo);
        RecyclerView rows = (RecyclerView) truck.findViewById(R.id.recyclerview);
        // After the pick in row 6, the row shows the chosen length with a metre suffix.
        assertEquals("4.2米", text(row(rows, 6), R.id.tv_content));
        assertEquals("已上传", text(row(rows, 9), R.id.tv_content));
        click(truck, R.id.btn_commit);
        waitUntil(truck::isFinishing);
        assertEquals("资料提交成功", ShadowToast.getTextOfLatestToast());

        // The submission is stored on the server under the user's id.
        JsonObject sent = state().reviews.get(u.userId);
        assertEquals("1", sent.get("plateType").getAsString());
        assertEquals("京A12345", sent.get("vehicleNo").getAsString());
        assertEquals("4.2", sent.get("vehicleLong").getAsString());
        // Only the 35-character prefix of the photo URL is checked, the HTTPS base of the upload
        // service. The rest of the URL is not fixed.
        assertEquals("https://www.upload-service.example/", sent.get("userPhoto").getAsString().substring(0, 35));
        // Reopening the screen shows the in-review status, and row 0 shows that text as well.
        TruckInfoActivity again = truckScreen("审核中");
        assertEquals("审核中", text(row((RecyclerView) again.findViewById(R.id.recyclerview), 0), R.id.tv_content));
    }

    @Test
    public void rejectedRecordShowsTheReasonAndMustBeCorrectedAndAnApprovedOneOnlyOpensPhotos() throws Exception {
        Users.User u = login();
        JsonObject record = new JsonObject();
        // Every field is filled so the record is complete, and only the rejection decides what the
        // screen asks for.
        for (String f : new String[]{"realName", "identityNo", "userPhoto", "drivingLicenseUrl", "vehicleNo", "vehicleLong",
                "vehicleType", "vehicleWeight", "vehicleLicenseUrl"}) {
            record.addProperty(f, "x");
        }
        record.addProperty("plateType", "0");
        // flowStatus 2 is shown as a failed review, with the reason set below.
        record.addProperty("flowStatus", 2);
        record.addProperty("thirdReviewReason", "驾驶证照片不清晰");
        state().reviews.put(u.userId, record);
        TruckInfoActivity truck = truckScreen("认证失败");
        // Tapping the status opens a dialog with the reviewer's reason.
        click(truck, R.id.tv_check_status);
        assertEquals("驾驶证照片不清晰", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
        click(truck, R.id.btn_commit);
        // Submitting without changing anything is refused with a prompt to correct the problem
        // items.
        assertEquals("请修正问题项", ShadowToast.getTextOfLatestToast());
        // this camera hands back an intent as well as writing the photo to the file
        edit(truck, 3, e -> photo(e, new Intent()));
        click(truck, R.id.btn_commit);
        waitUntil(truck::isFinishing);
        // After the resubmission, flowStatus is 1, the same in-review state as a first submission.
        assertEquals(1, state().reviews.get(u.userId).get("flowStatus").getAsInt());

        // a reviewer approves it: only the photos can still be looked at
        state().reviews.get(u.userId).addProperty("flowStatus", 3);
        TruckInfoActivity approved = truckScreen("认证通过");
        // With flowStatus 3, the screen hides the commit button.
        assertEquals(View.GONE, approved.findViewById(R.id.btn_commit).getVisibility());
        RecyclerView rows = (RecyclerView) approved.findViewById(R.id.recyclerview);
        row(rows, 0).performClick();
        // Row 0 holds text, so tapping it starts nothing.
        assertNull(shadowOf(approved).getNextStartedActivityForResult());
        row(rows, 2).performClick();
        // Row 2 is a photo. It still opens its editor, which is told the row position 2.
        assertEquals(2, shadowOf(approved).getNextStartedActivityForResult().intent.getIntExtra("position", 0));
    }

    /**
     * Each option is a code and a display value, the shape the application's option lists hold.
     */
    private static VehicleInfo vehicle(String code, String value) {
        VehicleInfo v = new VehicleInfo();
        v.setCode(code);
        v.setCodeValue(value);
        return v;
    }
}
