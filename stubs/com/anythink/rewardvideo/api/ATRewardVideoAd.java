/*
 * Stand-in for the ad network SDK's reward video ad (not served by any registry). A load answers
 * later on the main looper: an AdError when the device has no active network, else a ready ad.
 * show fails on a finishing activity; otherwise it plays a plain placeholder dialog for a few
 * seconds, then rewards, ends and closes. Closing the dialog earlier closes without reward.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private static final int PLAY_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ATAdInfo adInfo;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.adInfo = new ATAdInfo(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                listener.onRewardedVideoAdFailed(new AdError("-1", "no active network"));
            } else {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, String scenario) {
        ready = false;
        if (activity.isFinishing()) {
            listener.onRewardedVideoAdPlayFailed(new AdError("-2", "activity is finishing"), adInfo);
            return;
        }
        TextView video = new TextView(activity);
        video.setText("REWARD VIDEO AD");
        video.setTextColor(Color.WHITE);
        video.setBackgroundColor(Color.rgb(106, 27, 154));
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(video);
        Runnable end = () -> {
            listener.onReward(adInfo);
            listener.onRewardedVideoAdPlayEnd(adInfo);
            dialog.dismiss();
        };
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(end);
            listener.onRewardedVideoAdClosed(adInfo);
        });
        dialog.show();
        listener.onRewardedVideoAdPlayStart(adInfo);
        handler.postDelayed(end, PLAY_MS);
    }
}
