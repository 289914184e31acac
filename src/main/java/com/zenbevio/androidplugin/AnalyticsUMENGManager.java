/*
 * Starts the analytics SDK with the app key and a fixed channel name, using the activity given to
 * setActivity, so setActivity must be called first. umeng_preInit and umeng_init both read the
 * same static fields. umeng_init also logs two device identifiers from getTestDeviceInfo.
 */
package com.zenbevio.androidplugin;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

public class AnalyticsUMENGManager {
    private static Activity _activity;

    private static String app_key =  ADS_KEYS.UMeng_app_key;
    private static String channel = "VIVO";

    private static Boolean isTestVersion = false;
    /**
     * Nothing in the class assigns it, so init receives null here.
     */
    private static String push_secret;  //一般不用填写

    //便于控制日志输出
    private static String LOG_TAG = "UMENG";

    public void setActivity(Activity activity) {
        _activity = activity;
    }

    /**
     * 初始化
     */
    public void umeng_init() {
        Log.i(LOG_TAG, "umeng_init");
        UMConfigure.init(_activity, app_key, channel, UMConfigure.DEVICE_TYPE_PHONE, push_secret);
        // AUTO mode lets the SDK record activity pages by itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        Log.i(LOG_TAG, getTestDeviceInfo()[0] + "-------" + getTestDeviceInfo()[1]);
    }


    public void umeng_preInit() {
        Log.i(LOG_TAG, "umeng_preInit");
        UMConfigure.preInit(_activity, app_key, channel);
    }

    /**
     * Returns a two-element array. Both entries stay null when no activity is set or when a lookup
     * throws, since the exception is dropped.
     */
    public static String[] getTestDeviceInfo() {
        String[] deviceInfo = new String[2];
        try {
            if (_activity != null) {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(_activity);
                deviceInfo[1] = DeviceConfig.getMac(_activity);
            }
        } catch (Exception e) {
        }
        return deviceInfo;
    }
}
