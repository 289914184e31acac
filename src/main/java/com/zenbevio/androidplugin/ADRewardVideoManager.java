/*
 * Wraps one reward video placement for a Unity game. loadRewardVideo builds the ad and its
 * listener and starts a load, and showRewardVideo plays the ad once it is ready. The listener
 * reports each outcome to the Unity object MyADManager as RewardSuccess, RewardClose or
 * RewardFinish. After every close or failed playback the same ad object loads again, so one ad
 * stays queued. setActivity must run before loadRewardVideo, and loadRewardVideo before
 * showRewardVideo, since they read _activity and _rewardVideo.
 */
package com.zenbevio.androidplugin;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class ADRewardVideoManager {

    /**
     * Static, so an activity set through any instance is shared by every instance of this class.
     */
    private static Activity _activity;

    private ATRewardVideoAd _rewardVideo = null;

    /**
     * Set true by onReward and cleared on each successful load, so the close handler can tell a
     * rewarded viewing from one closed early.
     */
    private boolean is_complete = false; //是否满足完成条件
    public void setActivity(Activity activity) {
        _activity = activity;
    }

    public void loadRewardVideo() {
        Log.i("reward_ads", "startloadRewardVideo");
        _rewardVideo = new ATRewardVideoAd(_activity, ADS_KEYS.reward_key);
        _rewardVideo.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // 视频加载结束
                Log.i("reward_ads", "onRewardedVideoAdLoaded");
                // A loaded ad is announced to Unity as RewardSuccess and marked ready for
                // RewardVideoReady. is_complete is then cleared so a reward from the previous
                // showing cannot carry into the next one.
                onRewardVideoSuccess();
                isReady = true;
                is_complete = false;
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // 视频加载失败
                Log.i("reward_ads", "onRewardedVideoAdFailed :" + adError.getCode() + "--" + adError.getDesc());
                //加载失败 2秒后继续加载
                // Each failure schedules one retry on a new Timer 2000 ms later, so loading keeps
                // retrying every two seconds until a load succeeds.
                new Timer().schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       _rewardVideo.load();
                                   }
                               }
                        , 2000);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                // 视频播放开始
                Log.i("reward_ads", "onRewardedVideoAdPlayStart");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                // 视频播放完成
                Log.i("reward_ads", "onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                // 视频播放失败
                onRewardVideoCloseComplete();
                // Starts the next load right after a failed playback so another ad can be ready
                // for the next show call.
                _rewardVideo.load();
                Log.i("reward_ads", "onRewardedVideoAdPlayFailed :" + adError.getCode() + "--" + adError.getDesc());
            }

            // The message depends on whether onReward fired during this showing: RewardFinish if
            // it did, RewardClose if not. A reload follows either way.
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // 视频关闭

                Log.i("reward_ads", "onRewardedVideoAdClosed");
                //已触发奖励
                if (is_complete) {
                    onRewardVideoCloseComplete();
                }
                //未获得奖励
                else
                {
                    onRewardVideoClose();
                }
                //重新加载
                _rewardVideo.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                // 视频点击
                Log.i("reward_ads", "onRewardedVideoAdPlayClicked");
            }

            // Only sets the flag. Unity hears about the reward when the ad closes, not here.
            @Override
            public void onReward(ATAdInfo entity) {
                //奖励回调
                is_complete = true;
                Log.i("reward_ads", "onReward");
            }
        });
        _rewardVideo.load();
    }

    /**
     * When no ad is ready this only starts a load and shows nothing. Unity learns of the loaded ad
     * through RewardSuccess and must call show again.
     */
    public void showRewardVideo() {
        if (_rewardVideo.isAdReady()) {
            Log.i("reward_ads", "isAdReady = true");
            _rewardVideo.show(_activity, ADS_KEYS.reward_key);
        } else {
            Log.i("reward_ads", "isAdReady = false");
            _rewardVideo.load();
        }
    }

    /**
     * UnitySendMessage invokes the method RewardClose on the Unity object named MyADManager and
     * passes an empty string argument.
     */
    public void onRewardVideoClose() {
        Log.i("Ads_rewardvideo", "Admob RewardedVideo RewardClose");
        UnityPlayer.UnitySendMessage("MyADManager", "RewardClose", "");
        isReady = false;
    }

    public void onRewardVideoCloseComplete() {
        Log.i("Ads_rewardvideo", "Admob RewardedVideo RewardFinish");
        UnityPlayer.UnitySendMessage("MyADManager", "RewardFinish", "");
        isReady = false;
    }

    public void onRewardVideoSuccess() {
        Log.i("Ads_rewardvideo", "Admob RewardedVideo Success");
        UnityPlayer.UnitySendMessage("MyADManager", "RewardSuccess", "");

    }

    private boolean isReady = false;
    /**
     * Sends RewardSuccess again only while isReady is true. Both close handlers set it to false.
     */
    public void RewardVideoReady() {
        if (isReady)
        {
            onRewardVideoSuccess();
        }

    }
}
