/*
 * Shows a privacy consent screen in front of the Unity player. Agreeing records the choice in
 * shared preferences, asks the existing UnityPlayerActivity instance to create its player and
 * closes this screen. Declining finishes that activity and ends the process, and the detail button
 * opens YinSiZhengCeActivity. onCreate also scales and shifts the root layout so a 1080 by 2400
 * portrait design fits the current display.
 */
package com.zenbevio.androidplugin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ginastar.RoyalprincessDressdesigner.tongshuo.R;
import com.ginastar.RoyalprincessDressdesigner.tongshuo.UnityPlayerActivity;

public class YinSiActivity extends Activity {

    private String TAG = "YinSiActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yinsi);

        ImageView yesBtn = findViewById(R.id.button2);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores Pass as the string "true" in the private preferences file named onClick.
                // apply writes it in the background.
                SharedPreferences preferences = getSharedPreferences("onClick", MODE_PRIVATE);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("Pass", "true");
                editor.apply();

                Log.i(TAG,"Pass == true");

                // Requires UnityPlayerActivity.Instance to have been set before this screen is
                // used.
                UnityPlayerActivity.Instance.CreateUnityPlayer();

                YinSiActivity.this.finish();

            }
        });

        ImageView noBtn = findViewById(R.id.button);
        noBtn.setOnClickListener(v -> {
            UnityPlayerActivity unityPlayerActivity = UnityPlayerActivity.Instance;
            // The shutdown runs on the Unity activity's UI thread, and System.exit ends the
            // process after that activity is finished.
            unityPlayerActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    unityPlayerActivity.finish();
                    YinSiActivity.this.onDestroy();
                    System.exit(0);
                }
            });
        });
        
        ImageView detailBtn = findViewById(R.id.button3);
        detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("打开新页","detailBtn Click");
                Intent newIntent=new Intent(YinSiActivity.this, YinSiZhengCeActivity.class);
                startActivity(newIntent);
            }
        });

        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);

        // The shorter side is used as the width and the longer as the height, so the result is the
        // same in either orientation.
        float currentWidth = p.x < p.y ? p.x : p.y;
        float currentHeight = p.x > p.y ? p.x : p.y;

        float finalWidth = 1080;

        // Example: a 720 by 1600 screen gives a scale of 720/1080, about 0.667. offsetX is
        // round(-360/2) = -180 and offsetY is round(-800/2) = -400.
        float scale = currentWidth/finalWidth;

        Log.i("YinSiActivity", "width:" + currentWidth);
        Log.i("YinSiActivity", "scale:" + scale);

        RelativeLayout layoutRoot = findViewById(R.id.layoutRoot);

        layoutRoot.setScaleX(layoutRoot.getScaleX() * scale);
        layoutRoot.setScaleY(layoutRoot.getScaleY() * scale);

        // Shifts the layout by half the gap between the screen and the 1080 by 2400 reference,
        // which is negative when the screen is smaller.
        float offsetX = Math.round((currentWidth - finalWidth) / 2);
        layoutRoot.setTranslationX(offsetX);

        float offsetY = Math.round((currentHeight - 2400) / 2);
        layoutRoot.setTranslationY(offsetY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //防止返回，虚拟键，home键返回回去
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
