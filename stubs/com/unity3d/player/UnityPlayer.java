/*
 * Stand-in for the Unity engine's player (the engine is not rebuilt here): a view of one plain
 * colour where the game would be. UnitySendMessage logs "object.method(arg)".
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0, 137, 123));
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }
}
