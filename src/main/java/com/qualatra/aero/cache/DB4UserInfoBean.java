/*
 * Keeps the latest UserInfoBean in a separate SQLite database through xUtils, behind a lazily
 * created singleton. save deletes every stored row before inserting the new one, and the query
 * methods read back the first row either directly or filtered by phone. Exceptions are caught and
 * logged inside each method, so a failed query returns null and a failed save returns normally.
 */
package com.qualatra.aero.cache;

import com.aero.common.utils.LogUtils;
import com.qualatra.aero.mvp.entry.UserInfoBean;

import org.xutils.DbManager;
import org.xutils.x;

public class DB4UserInfoBean {
    private String TAG = "DB4UserInfoBean";
    /**
     * Uses the library's default directory; the open listener enables write-ahead logging, and the
     * upgrade listener only logs, so a higher version leaves tables unchanged.
     */
    private DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("DB4UserInfoBean0807.db")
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
    private static DB4UserInfoBean instance;
    private DB4UserInfoBean(){}
    /**
     * synchronized keeps two threads from each creating an instance.
     */
    public static synchronized DB4UserInfoBean getInstance(){
        if (null==instance){
            instance=new DB4UserInfoBean();
        }
        return instance;
    }


    /**
     * phone only appears in the log. Because the delete and the save are separate calls, an
     * exception thrown by the save leaves the table empty.
     */
    public void save(String phone,UserInfoBean userInfo){
        LogUtils.logd(TAG, LogUtils.getThreadName()+"UserInfoBean:"+ userInfo);
        try {
            DbManager db= x.getDb(daoConfig);
            db.delete(UserInfoBean.class);
            db.save(userInfo);
            LogUtils.logd(TAG, LogUtils.getThreadName()+"phone:"+phone+",userInfo:"+ userInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.loge(TAG, LogUtils.getThreadName(), e);
        }
    }
    /**
     * Returns the single stored row after a successful save, or null when the table is empty or a
     * query threw; the count is only logged.
     */
    public UserInfoBean query(){
        UserInfoBean userInfo=null;
        try {
            DbManager db= x.getDb(daoConfig);
            userInfo = db.selector(UserInfoBean.class).findFirst();
            long size=db.selector(UserInfoBean.class).count();
            LogUtils.logd(TAG, LogUtils.getThreadName()+size+",UserInfoBean:"+userInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.loge(TAG, LogUtils.getThreadName(), e);
        }
        LogUtils.logd(TAG, LogUtils.getThreadName()+",UserInfoBean:"+userInfo);
        return userInfo;
    }
    /**
     * Matches on the phone column and returns the first match, or null when none matches or an
     * exception was caught.
     */
    public UserInfoBean query(String phone){
        UserInfoBean userInfo=null;
        try {
            DbManager db= x.getDb(daoConfig);
            userInfo = db.selector(UserInfoBean.class).where("phone","=",phone).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.loge(TAG, LogUtils.getThreadName(), e);
        }
        LogUtils.logd(TAG, LogUtils.getThreadName()+"phone:"+phone+",userInfo:"+userInfo);
        return userInfo;
    }
}
