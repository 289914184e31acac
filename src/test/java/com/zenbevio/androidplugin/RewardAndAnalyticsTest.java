/*
 * Checks the reward video manager and the analytics manager with the launcher as their activity.
 * Messages to the game are read back from the Unity log tag, where UnityPlayer.UnitySendMessage
 * writes object.method(arg). ATRewardVideoAd decides each outcome: a load fails when the device
 * has no active network, show fails on a finishing activity, and a play lasts 5000 ms unless its
 * dialog is closed first. Tests switch the network off and on through the connectivity shadow and
 * advance the main looper to step through these callbacks.
 */
package com.zenbevio.androidplugin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.ginastar.RoyalprincessDressdesigner.tongshuo.UnityPlayerActivity;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RewardAndAnalyticsTest {
    /**
     * Each is the logged form of a message to game object MyADManager with an empty argument.
     */
    private static final String SUCCESS = "MyADManager.RewardSuccess()";
    private static final String CLOSE = "MyADManager.RewardClose()";
    private static final String FINISH = "MyADManager.RewardFinish()";

    private Activity unity;
    private ConnectivityManager connectivity;
    /**
     * JUnit makes a new test object for each test, so each test gets a fresh manager.
     */
    private final ADRewardVideoManager reward = new ADRewardVideoManager();

    @Before
    public void startUnity() {
        unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        connectivity = (ConnectivityManager) unity.getSystemService(Context.CONNECTIVITY_SERVICE);
        reward.setActivity(unity);
    }

    /**
     * Everything sent to Unity so far in this test, in order.
     */
    private List<String> sentToUnity() {
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void loadAnnouncesTheAdWhichReadyRepeatsUntilAnEarlyCloseAndAFailedLoadRetries() throws Exception {
        reward.loadRewardVideo();
        idle();
        // Trace: the idled load sends SUCCESS, and RewardVideoReady with an ad loaded sends a
        // second SUCCESS.
        reward.RewardVideoReady();
        assertEquals(Arrays.asList(SUCCESS, SUCCESS), sentToUnity());

        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With the network off, dismissing the dialog before its 5000 ms play ends cancels the
        // reward, so the only message is CLOSE, and the reload that follows fails.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        reward.showRewardVideo();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        long failedAt = System.nanoTime();
        // No ad is loaded now, so RewardVideoReady adds nothing.
        reward.RewardVideoReady();
        assertEquals(Arrays.asList(SUCCESS, SUCCESS, CLOSE), sentToUnity());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The retry waits on the real clock, so the loop sleeps and idles the main looper every 50
        // ms until a fourth message arrives or 10 s pass; the check after it requires at least 1.5
        // s between the seen failure and the retried SUCCESS.
        while (sentToUnity().size() < 4 && System.nanoTime() - failedAt < 10_000_000_000L) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(System.nanoTime() - failedAt >= 1_500_000_000L);
        assertEquals(Arrays.asList(SUCCESS, SUCCESS, CLOSE, SUCCESS), sentToUnity());
    }

    @Test
    public void watchedToTheRewardSendsFinishAndLoadsTheNext() {
        reward.loadRewardVideo();
        idle();
        reward.showRewardVideo();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Six seconds passes the 5000 ms play, which rewards, ends and dismisses the dialog; the
        // game gets one FINISH and then the next load's SUCCESS, with no CLOSE.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList(SUCCESS, FINISH, SUCCESS), sentToUnity());
    }

    @Test
    public void showWithNoneReadyOnlyLoadsAndAFailedPlaybackSendsFinishAndLoadsAgain() {
        reward.loadRewardVideo();
        // show comes before the looper has answered the load, so no ad is ready; it only loads
        // again, and idling answers both loads.
        reward.showRewardVideo();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList(SUCCESS, SUCCESS), sentToUnity());

        // On a finishing activity the ad's show reports a play failure, which the manager sends as
        // FINISH and follows with a new load.
        unity.finish();
        reward.showRewardVideo();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList(SUCCESS, SUCCESS, FINISH, SUCCESS), sentToUnity());
    }

    @Test
    public void analyticsStartWithTheUmengKeyAndChannelAndLogTheDeviceIds() {
        Settings.Secure.putString(unity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AnalyticsUMENGManager analytics = new AnalyticsUMENGManager();
        // With no activity the device info is two nulls.
        analytics.setActivity(null);
        assertArrayEquals(new String[2], AnalyticsUMENGManager.getTestDeviceInfo());

        analytics.setActivity(unity);
        analytics.umeng_preInit();
        analytics.umeng_init();
        // Reading the MAC through DeviceConfig keeps the expected value whatever the Wi-Fi shadow
        // reports.
        String mac = DeviceConfig.getMac(unity);
        assertArrayEquals(new String[]{"a1b2c3d4e5f60718", mac}, AnalyticsUMENGManager.getTestDeviceInfo());
        List<String> sdk = ShadowLog.getLogsForTag("UMConfigure").stream().map(log -> log.msg).collect(Collectors.toList());
        // Channel VIVO, device type 1 (DEVICE_TYPE_PHONE) and a null push secret are what the
        // manager passes to UMConfigure.
        assertEquals(Arrays.asList("preInit appkey=" + ADS_KEYS.UMeng_app_key + " channel=VIVO",
                "init appkey=" + ADS_KEYS.UMeng_app_key + " channel=VIVO deviceType=1 pushSecret=null"), sdk);
        assertEquals("page collection mode AUTO", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        // The third UMENG log line joins the ANDROID_ID and the MAC with seven dashes.
        assertEquals("a1b2c3d4e5f60718-------" + mac, ShadowLog.getLogsForTag("UMENG").get(2).msg);
    }
}
