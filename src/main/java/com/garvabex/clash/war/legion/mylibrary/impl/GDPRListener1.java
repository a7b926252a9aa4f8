/*
 * Forwards the user's privacy-consent choice to the game side; agree and disagree each notify
 * CallUnity, then call SetPolicyShow on the plugin, then log.
 */
package com.garvabex.clash.war.legion.mylibrary.impl;

import com.garvabex.clash.war.legion.mylibrary.MyPluginClass;
import com.yifants.sdk.GDPRListener;

//隐私政策回调
public class GDPRListener1 implements GDPRListener
{
    private MyPluginClass _pluginClass;

    public GDPRListener1(MyPluginClass mpc)
    {
        this._pluginClass = mpc;
    }

    @Override
    public void disagree()
    {
        this._pluginClass.CallUnity.onGDPRDisagree();
        // Runs for both answers, so whatever it does does not depend on which choice was made.
        _pluginClass.SetPolicyShow();
        _pluginClass.LogDebug("GDPRListener1 disagree");
    }

    @Override
    public void agree()
    {
        this._pluginClass.CallUnity.onGDPRAgree();
        _pluginClass.SetPolicyShow();
        _pluginClass.LogDebug("GDPRListener1 agree");
    }
}
