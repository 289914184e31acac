/*
 * Shows the privacy policy text, opened by the consent screen's detail button. Back returns to
 * the consent screen.
 */
package com.zenbevio.androidplugin;

import android.app.Activity;
import android.os.Bundle;

import com.ginastar.RoyalprincessDressdesigner.tongshuo.R;

public class YinSiZhengCeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yinsizhengce);
    }
}
