package com.qualatra.aero.driver.activity.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.aero.common.utils.LogUtils;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.eventmsg.PushMsgEvent;
import com.qualatra.aero.mvp.entry.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推送消息的读写：在一个后台线程中按顺序执行，结果通过EventBus在主线程发出.
 */
public class MessageQueryHandler {

    private static final String TAG = "MessageQueryHandler";
    private static MessageQueryHandler instance;

    private final MyMessageOpenHelper openHelper;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MessageQueryHandler(MyMessageOpenHelper openHelper) {
        this.openHelper = openHelper;
    }

    public static synchronized MessageQueryHandler getInstance(MyMessageOpenHelper openHelper) {
        if (instance == null || instance.openHelper != openHelper) {
            instance = new MessageQueryHandler(openHelper);
        }
        return instance;
    }

    /**
     * 保存一条消息
     */
    public void insert(final MyMessage message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("phone", message.getPhone());
                values.put("messageCode", message.getMessageCode());
                values.put("title", message.getTitle());
                values.put("content", message.getContent());
                values.put("carId", message.getCarId());
                values.put("routeId", message.getRouteId());
                values.put("status", message.getStatus());
                values.put("time", System.currentTimeMillis());
                long id = openHelper.getWritableDatabase().insert(MyMessageOpenHelper.TABLE, null, values);
                LogUtils.logd(TAG, LogUtils.getThreadName() + "insert:" + id);
            }
        });
    }

    /**
     * 查询该手机号的全部消息（新的在前）放入list，完成后发出PushMsgEvent("queryComplete")
     */
    public void queryAll(final String phone, final ArrayList<MyMessage> list) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<MyMessage> result = new ArrayList<>();
                Cursor cursor = openHelper.getReadableDatabase().query(MyMessageOpenHelper.TABLE, null,
                        "phone=?", new String[]{phone}, null, null, "_id DESC");
                while (cursor.moveToNext()) {
                    MyMessage message = new MyMessage();
                    message.setPhone(phone);
                    message.setMessageCode(cursor.getString(cursor.getColumnIndex("messageCode")));
                    message.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    message.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    message.setCarId(cursor.getString(cursor.getColumnIndex("carId")));
                    message.setRouteId(cursor.getString(cursor.getColumnIndex("routeId")));
                    message.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    message.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                    result.add(message);
                }
                cursor.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        list.addAll(result);
                        EventBus.getDefault().post(new PushMsgEvent("queryComplete"));
                    }
                });
            }
        });
    }

    /**
     * 把该手机号最新一条未读的该类消息标为已读
     */
    public void update(final String phone, final String messageCode) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                openHelper.getWritableDatabase().execSQL("UPDATE " + MyMessageOpenHelper.TABLE
                        + " SET status=1 WHERE _id=(SELECT _id FROM " + MyMessageOpenHelper.TABLE
                        + " WHERE phone=? AND messageCode=? AND status=0 ORDER BY _id DESC LIMIT 1)",
                        new Object[]{phone, messageCode});
            }
        });
    }

    /**
     * 查询当前用户是否还有未读消息，发出PushMsgEvent("visible")或PushMsgEvent("invisible")
     */
    public void queryStatus() {
        UserInfo userInfo = MyApplication.getApplication().getUserInfo();
        final String phone = userInfo == null ? "" : userInfo.getPhone();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = openHelper.getReadableDatabase();
                final long unread = DatabaseUtils.queryNumEntries(db, MyMessageOpenHelper.TABLE,
                        "phone=? AND status=0", new String[]{phone});
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new PushMsgEvent(unread > 0 ? "visible" : "invisible"));
                    }
                });
            }
        });
    }
}
