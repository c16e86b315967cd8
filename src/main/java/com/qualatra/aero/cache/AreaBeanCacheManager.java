/*
 * Loads area records from the raw JSON resource R.raw.area into memory and answers lookups for the
 * children of a given parent id. getInstance hands out one shared instance, init reads the
 * resource text, parses it with Gson and appends the records to allData, and getListById scans
 * that list. Lookups return nothing until init has run, and each extra init call appends another
 * full copy of the records.
 */
package com.qualatra.aero.cache;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.aero.common.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.AreaBean;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AreaBeanCacheManager {
    private static final String TAG = "AreaBeanCacheManager";
    private Context context;
    /**
     * Holds the records from every init call, in resource order; it starts empty.
     */
    private List<AreaBean> allData = new ArrayList<>();

    private static AreaBeanCacheManager instance = null;
    private AreaBeanCacheManager(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is stored; later arguments are ignored. synchronized
     * keeps two threads from each creating an instance.
     */
    public synchronized static AreaBeanCacheManager getInstance(Context context) {
        if (null == instance) {
            instance = new AreaBeanCacheManager(context);
        }
        return instance;
    }
    public void init(){
        String str = read();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<AreaBean> type, so Gson builds
        // AreaBean elements rather than plain maps.
        Type type = new TypeToken<List<AreaBean>>() {
        }.getType();
        List<AreaBean> list = gson.fromJson(str, type);
        // Gson yields null for empty input, which is what read() returns after an IOException, so
        // nothing is added then.
        if (null != list) {
            allData.addAll(list);
        }
        LogUtils.logd(TAG, LogUtils.getThreadName()  + "共计查询出" + allData.size() + "条记录");
    }
    public List<AreaBean> getListById(String parentId) {
        List<AreaBean> list = new ArrayList<>();
        for (AreaBean areaBean:allData){
            // TextUtils.equals treats two nulls as equal, so a null parentId matches records
            // without a parent id; the result is a new list, empty rather than null when nothing
            // matches.
            if (TextUtils.equals(parentId, areaBean.getParentId())) {
                list.add(areaBean);
            }
        }
        LogUtils.logd(TAG, LogUtils.getThreadName() + "parentId is " + parentId + "共计查询出" + list.size() + "条记录");
        return list;
    }

    private String read() {
        String str = "";
        Resources resources = context.getResources();
        InputStream in = null;

        try {
            in = resources.openRawResource(R.raw.area);
            int length = in.available();
            byte[] buffer = new byte[length];
            // readFully either fills the whole buffer or throws an IOException, which leaves str
            // as the empty string.
            new DataInputStream(in).readFully(buffer);
            // Decodes with the platform default charset.
            str = new String(buffer);
            Log.i(TAG, "read:" + str);
        } catch (IOException e) {
            Log.e(TAG, "write file", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, "close file", e);
                }
            }
        }
        return str;
    }
}
