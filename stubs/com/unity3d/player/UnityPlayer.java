// Stand-in for the Unity engine's UnityPlayer, which comes with Unity and can't be had here:
// only the current activity that the plug-in attaches to. No renderer.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
