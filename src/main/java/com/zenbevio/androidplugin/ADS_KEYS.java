/*
 * Holds the app credentials and placement IDs that the ad, splash and analytics classes read as
 * static constants.
 */
package com.zenbevio.androidplugin;

public class ADS_KEYS {
    //应用ID和密钥
    public static final String appid = "YOUR_APP_ID";

    public final static String appKey = "YOUR_APP_KEY";

    //开屏位置ID
    public final static String splash_key = "YOUR_SPLASH_PLACEMENT_ID";
    /**
     * These three identify the fallback network request that ADSplashActivity passes to the splash
     * ad along with splash_key.
     */
    public final static String first_splash_appID = "YOUR_GDT_APP_ID";
    public final static String first_splash_slotID = "YOUR_GDT_SLOT_ID";

    public final static String first_splash_sourceID = "YOUR_GDT_SOURCE_ID";

    //横幅位置ID
    public final static String banner_key = "YOUR_BANNER_PLACEMENT_ID";
    //插屏位置ID
    public final static String interstial_key = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    //奖励视频位置ID
    public final static String reward_key = "YOUR_REWARD_PLACEMENT_ID";


    //友盟的密匙
    public final static String UMeng_app_key = "YOUR_UMENG_APP_KEY";



}
