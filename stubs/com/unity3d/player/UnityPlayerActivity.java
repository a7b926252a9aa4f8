// Stand-in for the Unity engine's player activity, which comes with Unity and can't be had here:
// a plain Activity that makes itself Unity's current activity. No renderer.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
