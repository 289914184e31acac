/*
 * Stand-in for the ad network SDK's splash ad (not served by any registry). A load answers later
 * on the main looper: an AdError when the device has no active network, else a ready ad. show puts
 * a plain placeholder view, sized by the local extras, into the container and dismisses it after
 * a countdown.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private static final int COUNTDOWN_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ATAdInfo adInfo;
    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo,
                      ATSplashAdListener listener, int fetchAdTimeout) {
        this.context = context;
        this.adInfo = new ATAdInfo(placementId);
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        handler.post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                listener.onNoAdError(new AdError("-1", "no active network"));
            } else {
                ready = true;
                listener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextColor(Color.BLACK);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(255, 193, 7));
        container.addView(ad, new ViewGroup.LayoutParams((int) localExtra.get("key_width"), (int) localExtra.get("key_height")));
        listener.onAdShow(adInfo);
        handler.postDelayed(() -> {
            container.removeView(ad);
            listener.onAdDismiss(adInfo, null);
        }, COUNTDOWN_MS);
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
