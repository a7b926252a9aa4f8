/*
 * Checks the consent dialog by device locale. With German or French qualifiers it is shown at init
 * and the answer is reported to Unity; with a US locale, ShowPolicy shows nothing and IsShowPolicy
 * is false.
 */
package com.garvabex.clash.war.legion.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

public class PolicyTest extends UnityScripts {
    /**
     * Clicks a button of the latest dialog, then runs queued main-looper work so that callbacks
     * posted by the click happen before the assertions; calls recorded before the click are
     * discarded.
     */
    private void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        take();
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void inTheEuThePolicyIsAskedAtInitUntilItIsAnswered() {
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("onGDPRAgree[]"), take());
        assertTrue(plugin.IsShowPolicy());

        // Once the dialog is answered, ShowPolicy opens no second dialog, so the count stays 1.
        plugin.ShowPolicy();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void disagreeIsRememberedAsAnAnswer() {
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("onGDPRDisagree[]"), take());
        assertTrue(plugin.IsShowPolicy());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void outsideTheEuNoPolicyIsShown() {
        plugin.ShowPolicy();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(plugin.IsShowPolicy());
    }
}
