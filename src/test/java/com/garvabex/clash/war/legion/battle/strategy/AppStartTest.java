/*
 * Starts the app under Robolectric and checks three things: the Application is GameApplication,
 * the launcher intent opens UnityPlayerActivity, and building that activity sets
 * UnityPlayer.currentActivity. It then waits for the first log line under the GameApplication tag
 * and expects it to report the data SDK's init success.
 */
package com.garvabex.clash.war.legion.battle.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void theLauncherComesUpInTheAppAndTheDataSdkReportsItsInit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());

        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
        assertSame(activity, UnityPlayer.currentActivity);

        long end = System.currentTimeMillis() + 10000;
        // Polls every 50 ms and stops at the first line under the tag or after 10 seconds; if
        // nothing arrived by then, get(0) throws.
        while (ShadowLog.getLogsForTag(GameApplication.TAG).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(">>> MyApplication_onInitSuccess", ShadowLog.getLogsForTag(GameApplication.TAG).get(0).msg);
    }
}
