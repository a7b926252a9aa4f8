/*
 * Checks the two log switches: setDebug turns the plug-in's MyPlugin lines on and off, and
 * YFDataAgent.setLogSwitch silences the YFDataAgent tag. Non-JSON property strings are passed so
 * that each trackEvents call writes an error line naming its input.
 */
package com.garvabex.clash.war.legion.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenratra.sdk.dataacqu.YFDataAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoggingTest extends UnityScripts {
    /**
     * Returns the messages logged under the tag, in order.
     */
    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void setDebugSwitchesThePluginLogAndSetLogSwitchTheSdkLog() {
        ShadowLog.clear();
        // setDebug(false) writes nothing, while setDebug(true) logs itself, hence the expected
        // "setDebug:true" line.
        plugin.setDebug(false);
        plugin.LogDebug("hidden");
        plugin.setDebug(true);
        plugin.LogDebug("shown");
        assertEquals(Arrays.asList("setDebug:true", "shown"), messages("MyPlugin"));

        YFDataAgent.setLogSwitch(false);
        YFDataAgent.trackEvents("level_up", "hidden");
        YFDataAgent.setLogSwitch(true);
        YFDataAgent.trackEvents("level_up", "shown");
        List<String> sdkLog = messages("YFDataAgent");
        assertTrue(sdkLog.contains("event: properties are not a JSON object: shown"));
        assertFalse(sdkLog.contains("event: properties are not a JSON object: hidden"));
    }
}
