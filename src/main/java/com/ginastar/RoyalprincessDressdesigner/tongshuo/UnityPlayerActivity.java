/*
 * The game's launcher. Without a stored consent (Pass in the preferences file onClick, written by
 * YinSiActivity) it opens the consent screen over itself; with one it creates the Unity player at
 * once. CreateUnityPlayer puts the player view on screen and starts the splash ad.
 */
package com.ginastar.RoyalprincessDressdesigner.tongshuo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.zenbevio.androidplugin.ADSplashActivity;
import com.zenbevio.androidplugin.YinSiActivity;

public class UnityPlayerActivity extends Activity {
    public static UnityPlayerActivity Instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        if ("true".equals(getSharedPreferences("onClick", MODE_PRIVATE).getString("Pass", null))) {
            CreateUnityPlayer();
        } else {
            startActivity(new Intent(this, YinSiActivity.class));
        }
    }

    public void CreateUnityPlayer() {
        setContentView(new UnityPlayer(this));
        startActivity(new Intent(this, ADSplashActivity.class));
    }
}
