package com.infrastructure.urlparser;

import android.content.res.XmlResourceParser;

import com.aero.common.utils.LogUtils;
import com.infrastructure.activity.BaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * 读取res/xml/url.xml中的接口配置. 通过Application读取资源：调用方传入的页面可能从未被创建.
 */
public class UrlConfigManager {

    private static final String TAG = "UrlConfigManager";
    private static HashMap<String, URLData> urlList;

    private static synchronized void fetchUrlDataFromXml() {
        urlList = new HashMap<>();
        XmlResourceParser parser = MyApplication.getApplication().getResources().getXml(R.xml.url);
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "Node".equals(parser.getName())) {
                    URLData urlData = new URLData();
                    urlData.setKey(parser.getAttributeValue(null, "Key"));
                    String expires = parser.getAttributeValue(null, "Expires");
                    urlData.setExpires(expires == null ? 0 : Long.parseLong(expires));
                    urlData.setNetType(parser.getAttributeValue(null, "NetType"));
                    urlData.setMockClass(parser.getAttributeValue(null, "MockClass"));
                    urlData.setUrl(parser.getAttributeValue(null, "Url"));
                    urlList.put(urlData.getKey(), urlData);
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, "url.xml", e);
        } finally {
            parser.close();
        }
    }

    public static URLData findURL(BaseActivity activity, String findKey) {
        if (urlList == null) {
            fetchUrlDataFromXml();
        }
        return urlList.get(findKey);
    }
}
