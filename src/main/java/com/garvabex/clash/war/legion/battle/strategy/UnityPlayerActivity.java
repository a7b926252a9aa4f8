/*
 * Launch activity for the Unity player; it passes itself to e.r before the Unity superclass's
 * onCreate runs.
 */
package com.garvabex.clash.war.legion.battle.strategy;

import android.os.Bundle;

import com.zenbevio.fk.e;

public class UnityPlayerActivity extends com.unity3d.player.UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        e.r(this);
        super.onCreate(savedInstanceState);
    }
}
