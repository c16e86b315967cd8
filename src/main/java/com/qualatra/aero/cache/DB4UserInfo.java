/*
 * Keeps the latest UserInfo in its own SQLite database through xUtils, behind a lazily created
 * singleton. save clears the table before inserting, so after a successful save the table holds
 * one row, and the two query methods read it back either directly or filtered by phone. Any
 * exception is caught and logged; the queries then return null.
 */
package com.qualatra.aero.cache;

import com.aero.common.utils.LogUtils;
import com.qualatra.aero.mvp.entry.UserInfo;

import org.xutils.DbManager;
import org.xutils.x;

public class DB4UserInfo {
    private String TAG = "DB4UserInfo";
    /**
     * No directory is set, so the database sits in the library's default location. Write-ahead
     * logging is enabled on open, and upgrades only log without touching tables.
     */
    private DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("userinfo0717.db")
            .setDbVersion(1)
            .setDbOpenListener(new DbManager.DbOpenListener() {

                @Override
                public void onDbOpened(DbManager db) {
                    db.getDatabase().enableWriteAheadLogging();
                    LogUtils.logd(TAG, LogUtils.getThreadName());
                }
            })
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {

                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    LogUtils.logd(TAG, LogUtils.getThreadName());
                }
            });
    private static DB4UserInfo instance;
    private DB4UserInfo(){}
    /**
     * synchronized keeps two threads from each creating an instance.
     */
    public static synchronized DB4UserInfo getInstance(){
        if (null==instance){
            instance=new DB4UserInfo();
        }
        return instance;
    }


    /**
     * phone is only logged; the stored row is whatever userInfo holds. Delete and save are
     * separate calls, so if save throws after the delete, the table is left empty.
     */
    public void save(String phone,UserInfo userInfo){
        LogUtils.logd(TAG, LogUtils.getThreadName()+"userInfo:"+userInfo);
        try {
            DbManager db= x.getDb(daoConfig);
            db.delete(UserInfo.class);
            db.save(userInfo);
            LogUtils.logd(TAG, LogUtils.getThreadName()+"phone:"+phone+",userInfo:"+userInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.loge(TAG, LogUtils.getThreadName(), e);
        }
    }
    /**
     * findFirst returns null on an empty table; the count query only feeds the log line.
     */
    public UserInfo query(){
        UserInfo userInfo=null;
        try {
            DbManager db= x.getDb(daoConfig);
            userInfo = db.selector(UserInfo.class).findFirst();
            long size=db.selector(UserInfo.class).count();
            LogUtils.logd(TAG, LogUtils.getThreadName()+size+",userInfo:"+userInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.loge(TAG, LogUtils.getThreadName(), e);
        }
        LogUtils.logd(TAG, LogUtils.getThreadName()+",userInfo:"+userInfo);
        return userInfo;
    }
    /**
     * Returns null when no row's phone column matches or an exception was caught.
     */
    public UserInfo query(String phone){
        UserInfo userInfo=null;
        try {
            DbManager db= x.getDb(daoConfig);
            userInfo = db.selector(UserInfo.class).where("phone","=",phone).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.loge(TAG, LogUtils.getThreadName(), e);
        }
        LogUtils.logd(TAG, LogUtils.getThreadName()+"phone:"+phone+",userInfo:"+userInfo);
        return userInfo;
    }
}
