/*
 * Drives the launcher, consent screen, policy screen and splash ad through Robolectric on a 360 by
 * 800 dp xhdpi screen, which is 720 by 1600 pixels. Each consent test starts from a launcher with
 * no stored consent, so the launcher's next started intent is the consent screen; agreeing stores
 * Pass, puts the player on the launcher and starts the splash. Splash tests run ADSplashActivity
 * against ATSplashAd, whose load answers on the main looper and whose ad is removed after a 3000
 * ms countdown, so each test idles or advances the looper to reach the step it checks.
 */
package com.zenbevio.androidplugin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ginastar.RoyalprincessDressdesigner.tongshuo.R;
import com.ginastar.RoyalprincessDressdesigner.tongshuo.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * At xhdpi (density 2.0) these qualifiers give a display of 720 by 1600 pixels, the numbers the
 * scaling and ad size tests expect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ConsentAndSplashTest {
    private UnityPlayerActivity unity;

    /**
     * Builds and resumes a new launcher, replacing the field, and returns the intent it started:
     * the consent screen while no Pass is stored, the splash once one is; Instance must point at
     * this newest launcher because onCreate sets it.
     */
    private Intent launchUnity() {
        unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertEquals(unity, UnityPlayerActivity.Instance);
        return shadowOf(unity).getNextStartedActivity();
    }

    /**
     * Relies on the preferences being empty when the test starts, fails at once if the launcher
     * went anywhere but the consent screen, then builds that screen from the very intent the
     * launcher sent.
     */
    private YinSiActivity firstStart() {
        Intent next = launchUnity();
        assertEquals(YinSiActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(YinSiActivity.class, next).setup().get();
    }

    @Test
    public void agreeStoresConsentCreatesPlayerAndStartsSplashAndTheNextStartSkipsConsent() {
        YinSiActivity consent = firstStart();
        consent.findViewById(R.id.button2).performClick();
        // Runs whatever the click posted to the main looper before the checks below.
        shadowOf(getMainLooper()).idle();

        assertEquals("true", consent.getSharedPreferences("onClick", Context.MODE_PRIVATE).getString("Pass", null));
        ViewGroup content = unity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals(ADSplashActivity.class.getName(), shadowOf(unity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(consent.isFinishing());

        // A second launcher reads the stored Pass and skips consent, so the first activity it
        // starts is the splash.
        assertEquals(ADSplashActivity.class.getName(), launchUnity().getComponent().getClassName());
    }

    @Test
    public void declineFinishesUnityAndEndsTheProcess() {
        YinSiActivity consent = firstStart();
        // Starts at -1 so the check below fails if exit is never reached.
        int[] exitStatus = {-1};
        // checkPermission allows everything, so installing and later removing this manager is not
        // blocked; checkExit records the status and throws, which stops System.exit before it ends
        // the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        // The SecurityException from checkExit unwinds out of the click or the looper and is
        // swallowed here, and finally removes the manager even if another error escapes.
        try {
            consent.findViewById(R.id.button).performClick();
            shadowOf(getMainLooper()).idle();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, exitStatus[0]);
        assertTrue(unity.isFinishing());
    }

    @Test
    public void detailsOpensThePolicyAndBackReturns() {
        YinSiActivity consent = firstStart();
        consent.findViewById(R.id.button3).performClick();
        Intent next = shadowOf(consent).getNextStartedActivity();
        YinSiZhengCeActivity policy = Robolectric.buildActivity(YinSiZhengCeActivity.class, next).setup().get();
        // Expects the policy layout's root to be a scroll container whose first child holds the
        // text.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) scroll.getChildAt(0);
        assertTrue(String.valueOf(text.getText()).startsWith("Privacy policy"));
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
        // Back ends only the policy screen; the consent screen beneath it stays.
        assertFalse(consent.isFinishing());
    }

    @Test
    public void consentLayoutIsScaledAndShiftedTo720x1600() {
        View root = firstStart().findViewById(R.id.layoutRoot);
        // Worked numbers: the scale 720/1080 is 2/3; -180 is (720 - 1080) / 2 and -400 is (1600 -
        // 2400) / 2, where 2400 is 1600 divided by the same 2/3.
        assertEquals(720f / 1080, root.getScaleX(), 1e-4);
        assertEquals(720f / 1080, root.getScaleY(), 1e-4);
        assertEquals(-180f, root.getTranslationX(), 0);
        assertEquals(-400f, root.getTranslationY(), 0);
    }

    @Test
    public void backAndHomeAreSwallowedOnConsentAndSplash() {
        YinSiActivity consent = firstStart();
        ADSplashActivity splash = Robolectric.buildActivity(ADSplashActivity.class).setup().get();
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
            // True means the key is consumed, so back and home do nothing on either screen; any
            // other key, such as A, is left unhandled and returns false.
            assertTrue(consent.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            assertTrue(splash.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        }
        assertFalse(consent.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void splashShowsTheAdAtDisplaySizeAndClosesWhenDismissed() {
        ADSplashActivity splash = Robolectric.buildActivity(ADSplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        View ad = splash.adContainer.getChildAt(0);
        // The size comes from the splash's local extras key_width and key_height, which
        // ATSplashAd.show turns into the ad's layout params.
        assertEquals(720, ad.getLayoutParams().width);
        assertEquals(1600, ad.getLayoutParams().height);
        assertFalse(splash.isFinishing());
        // Five seconds covers the 3000 ms countdown, after which onAdDismiss closes the splash.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashClosesWhenNoAdComesTheLoadTimesOutOrTheAdIsLate() {
        // With no active network the load reports onNoAdError, which closes the splash once the
        // looper runs it.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ADSplashActivity noAd = Robolectric.buildActivity(ADSplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(noAd.isFinishing());

        ADSplashActivity timedOut = Robolectric.buildActivity(ADSplashActivity.class).setup().get();
        timedOut.onAdLoadTimeout();
        assertTrue(timedOut.isFinishing());

        ADSplashActivity late = Robolectric.buildActivity(ADSplashActivity.class).setup().get();
        // An ad that arrives flagged as timed out (true) also closes the splash.
        late.onAdLoaded(true);
        assertTrue(late.isFinishing());
    }

    @Test
    public void splashPausedWhenItEndsOnlyArmsAndTheNextResumeFinishes() {
        ActivityController<ADSplashActivity> controller = Robolectric.buildActivity(ADSplashActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // The dismiss arrives while paused: the splash only sets canJump and stays open, and the
        // next resume is what finishes it.
        controller.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(controller.get().isFinishing());
        assertTrue(controller.get().canJump);
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void destroyReleasesTheAd() {
        ActivityController<ADSplashActivity> controller = Robolectric.buildActivity(ADSplashActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Passing the countdown after destroy still leaves one child, because the removal posted
        // by show was cancelled, which is what ATSplashAd.onDestory does.
        assertEquals(1, controller.get().adContainer.getChildCount());
    }
}
