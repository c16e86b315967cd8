/*
 * Stores and reads AreaBean rows in an SQLite database through the xUtils DbManager, behind a
 * lazily created singleton. Each method obtains the manager for the same daoConfig via x.getDb,
 * which opens the database in the /sdcard/abc directory and runs the open listener there. Every
 * method catches any Exception and only logs it, so callers see a failure only as a missing change
 * or a null result.
 */
package com.qualatra.aero.cache;

import com.aero.common.utils.LogUtils;
import com.qualatra.aero.mvp.entry.AreaBean;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

public class DB4AreaBean {
    private String TAG = "DB4AreaBean";
    /**
     * Shared by all methods. The open listener turns on SQLite write-ahead logging, which lets
     * reads proceed while a write is in progress; the upgrade listener only logs, so raising the
     * version number leaves existing tables unchanged.
     */
    private DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("DB4AreaBean.db")
            .setDbDir(new File("/sdcard/abc"))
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
    private static DB4AreaBean instance;
    private DB4AreaBean(){}
    /**
     * synchronized keeps two threads from each creating an instance.
     */
    public static synchronized DB4AreaBean getInstance(){
        if (null==instance){
            instance=new DB4AreaBean();
        }
        return instance;
    }

    /**
     * Removes every AreaBean row; a failure is only logged, leaving the rows in place.
     */
    public void deleteAll(){
        LogUtils.logd(TAG, LogUtils.getThreadName());
        try {
            DbManager db= x.getDb(daoConfig);
            db.delete(AreaBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.loge(TAG, LogUtils.getThreadName(), e);
        }
    }
    /**
     * Adds the given rows to whatever is already stored, so deleteAll must run first to replace
     * the table's contents.
     */
    public void save(List<AreaBean> list){
        LogUtils.logd(TAG, LogUtils.getThreadName()+"list:"+list);
        try {
            DbManager db= x.getDb(daoConfig);
            db.save(list);
            LogUtils.logd(TAG, LogUtils.getThreadName()+"list.size():"+list.size());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.loge(TAG, LogUtils.getThreadName(), e);
        }
    }

    /**
     * Returns the rows whose parentId column equals the argument, or null when an exception was
     * caught.
     */
    public List<AreaBean> queryBy(String parentId){
        List<AreaBean> list=null;
        try {
            DbManager db= x.getDb(daoConfig);
            list = db.selector(AreaBean.class).where("parentId","=",parentId).findAll();
            LogUtils.logd(TAG, LogUtils.getThreadName()+" list.size():"+list.size()+",list:"+list);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.loge(TAG, LogUtils.getThreadName(), e);
        }
        LogUtils.logd(TAG, LogUtils.getThreadName()+",list:"+list);
        return list;
    }
    /**
     * Returns every stored row, or null when an exception was caught; the separate count query
     * only feeds the log line.
     */
    public List<AreaBean> query(){
        List<AreaBean> list=null;
        try {
            DbManager db= x.getDb(daoConfig);
            list = db.selector(AreaBean.class).findAll();
            long size=db.selector(AreaBean.class).count();
            LogUtils.logd(TAG, LogUtils.getThreadName()+"size:"+size+",list:"+list);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.loge(TAG, LogUtils.getThreadName(), e);
        }
        LogUtils.logd(TAG, LogUtils.getThreadName()+",list:"+list);
        return list;
    }
}
