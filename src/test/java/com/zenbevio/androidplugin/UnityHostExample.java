/*
 * Plays the host's and the user's part, as the README's start command: Android starts the game's
 * launcher, a first-run user agrees on the consent screen, the splash ad runs to its end, and then,
 * in Unity's place, the game's scripts call the analytics and reward video managers. Prints the log.
 */
package com.zenbevio.androidplugin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.ginastar.RoyalprincessDressdesigner.tongshuo.R;
import com.ginastar.RoyalprincessDressdesigner.tongshuo.UnityPlayerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        UnityPlayerActivity unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        YinSiActivity consent = Robolectric.buildActivity(YinSiActivity.class, shadowOf(unity).getNextStartedActivity()).setup().get();
        consent.findViewById(R.id.button2).performClick();
        Robolectric.buildActivity(ADSplashActivity.class, shadowOf(unity).getNextStartedActivity()).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

        AnalyticsUMENGManager analytics = new AnalyticsUMENGManager();
        analytics.setActivity(unity);
        analytics.umeng_preInit();
        analytics.umeng_init();

        ADRewardVideoManager reward = new ADRewardVideoManager();
        reward.setActivity(unity);
        reward.loadRewardVideo();
        shadowOf(getMainLooper()).idle();
        reward.showRewardVideo();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
    }
}
