/*
 * Checks that a loaded rewarded video is shown for its placement, that showing it reports show,
 * view, reward, view end and close in that order, and that a new load then starts and succeeds, so
 * a video is available again.
 */
package com.garvabex.clash.war.legion.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class AdsTest extends UnityScripts {
    @Test
    public void aLoadedVideoShowsForItsPlacementAndTheNextOneLoads() {
        take();
        assertTrue(plugin.hasVideo("level_end"));
        plugin.showVideo("level_end");
        String ad = "[stand-in, video, level_end, rewarded-video";
        assertEquals(Arrays.asList("onAdShow" + ad + ", 0.0]", "onAdView" + ad + "]", "onRewarded" + ad + "]",
                "onAdViewEnd" + ad + "]", "onAdClosed" + ad + "]",
                "onAdStartLoad[stand-in, video, null, rewarded-video]",
                "onAdLoadSucceeded[stand-in, video, null, rewarded-video]"), take());
        assertTrue(plugin.hasVideo("level_end"));
    }
}
