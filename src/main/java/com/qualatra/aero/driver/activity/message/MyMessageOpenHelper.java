package com.qualatra.aero.driver.activity.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 推送消息数据库.
 */
public class MyMessageOpenHelper extends SQLiteOpenHelper {

    public static final String TABLE = "message";

    public MyMessageOpenHelper(Context context) {
        super(context, "message.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, phone TEXT, "
                + "messageCode TEXT, title TEXT, content TEXT, carId TEXT, routeId TEXT, status INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
