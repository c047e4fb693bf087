/*
 * Robolectric tests of the center plugin's start, using the entry, game and host fields that
 * HostTestBase sets up. The first test checks what OnPluginCreate sets up: a DownloadReceiver for
 * three actions, three commodities with ownership taken from TrialStore, and a hook that records a
 * view when an activity is created. The second unlocks a commodity through OrderView, loads a
 * fresh PluginEntry, and checks that only that commodity is owned. Ownership can be set some time
 * after OnPluginCreate returns, so the tests poll with awaitOwned before asserting.
 */
package com.lantevik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.lantevik.plugin.bean.CommodityInfo;
import com.lantevik.plugin.center.DownloadReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

public class StartTest extends HostTestBase {

    /**
     * Checks every 10 ms, up to 200 times (about 2 seconds), then returns without failing, so a
     * timeout shows up in the caller's assertion.
     */
    private void awaitOwned(String commodityId) throws InterruptedException {
        for (int i = 0; i < 200 && !entry.findCommodityById(commodityId).isOwned(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void startRegistersReceiverCommoditiesAndActivityCallbacks() throws Exception {
        // This is set before OnPluginCreate so that the create step reads this commodity as owned.
        TrialStore.setOwned(game, "KwddzjApv4", true);
        assertTrue(entry.OnPluginCreate());

        IntentFilter filter = null;
        // Robolectric records every receiver registered on the Application. If no DownloadReceiver
        // is found, filter stays null and the next check throws NullPointerException rather than
        // failing an assertion.
        for (ShadowApplication.Wrapper wrapper : shadowOf(game).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof DownloadReceiver) {
                filter = wrapper.getIntentFilter();
            }
        }
        assertTrue(filter.hasAction("ad_install_complete_action"));
        assertTrue(filter.hasAction("ad_exposure_complete_action"));
        assertTrue(filter.hasAction("unlock_commodity_ad_download_status_action"));

        // commodities is static, so it is shared by every PluginEntry instance.
        assertEquals(3, PluginEntry.commodities.size());
        awaitOwned("KwddzjApv4");
        assertTrue(entry.findCommodityById("KwddzjApv4").isOwned());
        assertFalse(entry.findCommodityById("qCmaFp5Ur1").isOwned());

        // create() runs only onCreate; one recorded view shows that the plugin's lifecycle
        // callback fired for this activity.
        Robolectric.buildActivity(StartExample.GameActivity.class).create();
        assertEquals(1, entry.activityViews.size());
    }

    @Test
    public void unlockedCommodityOutlivesRestart() throws Exception {
        entry.OnPluginCreate();
        // The next check shows this marks the commodity owned in memory at once; the reload below
        // shows it is also kept across a restart.
        new OrderView(game).updateLocalData("7tl6czy9Ht");
        assertTrue(entry.findCommodityById("7tl6czy9Ht").isOwned());

        // The static list is emptied so that the reloaded plugin must rebuild ownership from what
        // was stored, not from memory.
        PluginEntry.commodities.clear();
        entry = (PluginEntry) host.load(PluginEntry.class.getName(), "com.lantevik.plugin.center.hole", 12, game);
        entry.OnPluginCreate();
        awaitOwned("7tl6czy9Ht");
        for (CommodityInfo info : PluginEntry.commodities) {
            // The unlocked commodity must be owned and every other one unowned.
            assertEquals(info.getCommodityId().equals("7tl6czy9Ht"), info.isOwned());
        }
    }

    @Test
    public void isNumericTellsDigitsFromOthers() {
        // All digits gives true; the letter in "20a4" gives false.
        assertTrue(OrderView.isNumeric("2024"));
        assertFalse(OrderView.isNumeric("20a4"));
    }
}
