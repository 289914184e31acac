/*
 * Shows a full-screen splash ad over a background layout and closes itself once the ad is
 * dismissed, fails or times out. initSplash builds the ad with a fallback network request. It then
 * either shows the ad at once or starts a load whose result arrives through this class's listener
 * methods. Every exit path goes through jumpToMainActivity. With canJump, that method needs two
 * calls, or one call while the activity is already resumed, before it finishes. This keeps the
 * activity from finishing while it is paused in the background.
 */
package com.zenbevio.androidplugin;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.gdt.GDTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.ginastar.RoyalprincessDressdesigner.tongshuo.R;

import java.util.HashMap;
import java.util.Map;

public class ADSplashActivity extends Activity implements ATSplashAdListener {
    /**
     * Set by onResume and cleared by onPause. True means the activity is in the foreground or one
     * exit request is already pending.
     */
    public boolean canJump = false;

    private ATSplashAd splashAD; //多渠道分发
    public FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        initSplash();
    }

    private void initSplash() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The background view is added first so it sits under the ad container that showSplash
        // adds later.
        View view = View.inflate(this, R.layout.splash_bg, null);
        this.addContentView(view, params);

        //广点通的应用ID和广告位ID
        ATMediationRequestInfo gdtATRequestInfo = new GDTATRequestInfo(
                ADS_KEYS.first_splash_appID,
                ADS_KEYS.first_splash_slotID);
        //广告源ID
        gdtATRequestInfo.setAdSourceId(ADS_KEYS.first_splash_sourceID);
        // The activity passes itself as listener, so load results arrive in onAdLoaded,
        // onAdLoadTimeout and onNoAdError.
        splashAD = new ATSplashAd(this, ADS_KEYS.splash_key, gdtATRequestInfo, this, 5000);

        Map<String, Object> localExtras = new HashMap<>();
        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);
        // Passes the display size in pixels to the ad as local extras, for example 1080 and 2400
        // on a 1080 by 2400 portrait screen.
        localExtras.put("key_width", p.x);
        localExtras.put("key_height", p.y);
        splashAD.setLocalExtra(localExtras);
        if (splashAD.isAdReady()) {
            showSplash();
        } else {
            splashAD.loadAd();
        }

    }

    public void showSplash() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adContainer = new FrameLayout(this);
        this.addContentView(adContainer, params);
        splashAD.show(this, adContainer);
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        // An ad that arrives after the load has already timed out is not shown, and the activity
        // moves on instead.
        if (!isTimeout) {
            Log.i("splash_ads", "splash onAdLoaded");
            showSplash();
        } else {
            jumpToMainActivity();
        }

    }

    @Override
    public void onAdLoadTimeout() {
        jumpToMainActivity();

    }


    @Override
    public void onNoAdError(AdError adError) {
        // 无广告/广告加载失败回调，跳过广告
        Log.i("splash_ads", "splash onNoAdError--error_code = " + adError.getCode() + "--" + adError.getDesc());
        Log.i("splash_ads",  "canJump = " + canJump);
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        // 广告展示成功
        Log.i("splash_ads", "splash onAdShow : " + entity.toString());
    }


    @Override
    public void onAdDismiss(ATAdInfo entityInfo, IATSplashEyeAd splashEyeAd) {
        // 广告关闭/跳过
        Log.i("splash_ads", "splash onAdDismiss : " + entityInfo.toString());
        jumpToMainActivity();
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        Log.i("splash_ads", "splash onAdClick : " + entity.toString());
    }


    //跳转到unity的页面
    public void jumpToMainActivity() {
        // Trace: onCreate starts a load, onResume sets canJump true, and a later onAdDismiss
        // finishes at once. If the ad ends while the app is paused, this call only sets the flag,
        // and the next onResume finishes the activity.
        if (canJump) {
            //关闭广告
            this.onSplashClose();
            this.finish();
        } else {
            canJump = true;
        }
    }

    //供子类重写
    public void onSplashClose() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            jumpToMainActivity();
        }
        // Set after the check so the first resume only arms the flag, while a resume with an exit
        // already pending finishes the activity.
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAD != null) {
            // Releases the ad held by splashAD when the activity is destroyed.
            splashAD.onDestory();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //防止返回，虚拟键，home键返回回去
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            // Consuming back and home key presses keeps the user on the splash until it exits by
            // itself.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
