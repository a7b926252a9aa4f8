/*
 * Checks that attaching the plug-in starts the SDK, loads a video, and forwards the activity's
 * create, start and resume to Unity, and that pause, stop and destroy reach Unity as pause, stop
 * and detach.
 */
package com.garvabex.clash.war.legion.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.util.Arrays;

public class PluginLifecycleTest extends UnityScripts {
    @Test
    public void attachInitsTheSdkAndForwardsTheLifecycle() {
        assertSame(UnityPlayer.currentActivity, plugin.getActivity());
        assertSame(plugin, MyPluginClass.GetInstance(null, false));
        assertEquals(Arrays.asList("onYiFanSdkStart[]", "onYiFanSdkEnd[]",
                "onAdStartLoad[stand-in, video, null, rewarded-video]",
                "onAdLoadSucceeded[stand-in, video, null, rewarded-video]",
                "onCreate[]", "onStart[]", "onResume[]"), take());

        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onPause[]", "onStop[]", "onDetach[]"), take());
    }

    @Test
    public void aRecreatedActivityTakesTheDestroyedOnesPlace() {
        controller.recreate();
        // After recreate, the fragment found under the MyPlugin tag is the same plug-in object,
        // now bound to the new activity.
        assertSame(plugin, controller.get().getFragmentManager().findFragmentByTag("MyPlugin"));
        assertSame(controller.get(), plugin.GetCurrActivity());
    }
}
