/*
 * Exercises the commodity flows end to end, through the host-loaded center and the recording
 * function plugin. Requests check an owned function, a paid one, a trial one and an unknown one,
 * including the 1.5 s lock between requests. A trial is followed through its countdown to its end
 * notice. Ad download, install and exposure broadcasts drive the progress overlay and the grants.
 */
package com.lantevik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lantevik.plugin.bean.CommodityInfo;
import com.lantevik.plugin.center.DownloadProgressView;
import com.lantevik.plugin.center.TrialCoolDownView;
import com.lantevik.plugin.center.hole.R;

import org.junit.Test;

public class CommodityTest extends HostTestBase {

    /**
     * One trial of length 90; it joins the catalogue only when a test adds it to commodities.
     */
    private final CommodityInfo trialOne = new CommodityInfo("trialOne", "F-trial", 90, "无限体力", 3, 1, "无限体力", true);

    private void broadcast(String action, String key, String value) {
        // Idles 100 ms so the receiver has run before the test makes its assertions.
        game.sendBroadcast(new Intent(action).putExtra(key, value));
        idle(100);
    }

    private void downloadStatus(String commodityId, int status, int progress) {
        // Builds the extraJson that parseDownloadInfo reads, with a package name derived from the
        // commodity id.
        broadcast("unlock_commodity_ad_download_status_action", "extraJson", "{\"commodityId\":\"" + commodityId
                + "\",\"status\":" + status + ",\"progress\":" + progress + ",\"pkgName\":\"com.ad." + commodityId + "\"}");
    }

    @Test
    public void requestGrantsOwnedSellsPaidLendsTrialAndIgnoresRepeatsAndUnknown() {
        startGame();
        // Owning this commodity turns the next request for its function id into an immediate grant
        // 11.
        new OrderView(game).updateLocalData("qCmaFp5Ur1");
        request("CVQQb17gUa");
        assertEquals("[11:CVQQb17gUa]", function.told.toString());

        // A request within 1.5 s of the last one is ignored, so no dialog opens until the idle
        // releases the lock.
        request("X0bzidpLQk");
        assertNull(window(PurchaseView.class));
        idle(1500);
        request("X0bzidpLQk");
        assertTrue(texts(window(PurchaseView.class)).startsWith("速度锁定2|"));
        window(PurchaseView.class).findViewById(R.id.purchase_close).performClick();

        // A trial commodity added at runtime: requesting its function id spends its only trial,
        // sends 11 and shows the countdown at 90 without any dialog.
        PluginEntry.commodities.add(trialOne);
        idle(1500);
        request("F-trial");
        assertEquals("[11:CVQQb17gUa, 11:F-trial]", function.told.toString());
        assertTrue(texts(window(TrialCoolDownView.class)).contains("无限体力|90|"));
        assertNull(window(PurchaseView.class));

        // its only trial is used up: now it is for sale
        idle(1500);
        request("F-trial");
        assertTrue(texts(window(PurchaseView.class)).startsWith("无限体力|"));

        idle(1500);
        // An unknown function id sends nothing, so the plugin still holds two notices.
        request("no-such-function");
        assertEquals(2, function.told.size());
    }

    @Test
    public void trialCountsDownThenEndsAndTellsThePlugin() throws Exception {
        startGame();
        PluginEntry.commodities.add(trialOne);
        request("F-trial");
        TrialCoolDownView overlay = window(TrialCoolDownView.class);

        // Real time is slept as well as idling the looper before the remaining time is read.
        Thread.sleep(1100);
        idle(100);
        int left = trialOne.getTrialRemainTime();
        assertTrue(left < 90);
        assertTrue(texts(overlay).contains("无限体力|" + left + "|"));

        // With 1 second left, the next tick ends the trial. The loop runs main-looper tasks one at
        // a time, at most 20, to catch the end text before the row is removed.
        trialOne.setTrialRemainTime(1);
        Thread.sleep(1100);
        for (int i = 0; i < 20 && !texts(overlay).contains("试玩结束"); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("无限体力|试玩结束|", texts(overlay));
        idle(100);
        // After the end text, the plugin receives 10 and the overlay's list is empty.
        assertEquals("[11:F-trial, 10:F-trial]", function.told.toString());
        assertTrue(overlay.trial_list.isEmpty());
        assertFalse(texts(overlay).contains("无限体力"));
    }

    @Test
    public void adDownloadShowsProgressAndGrantsOnInstallOrExposure() {
        startGame();
        // Status 4 with progress 30 opens the overlay with one downloading row.
        downloadStatus("qCmaFp5Ur1", 4, 30);
        DownloadProgressView overlay = window(DownloadProgressView.class);
        assertEquals("免广告|下载中 30%|", texts(overlay));
        // A failure for another commodity adds its row; the later status 8 is checked together
        // with the row order it leaves.
        downloadStatus("7tl6czy9Ht", 16, 10);
        downloadStatus("qCmaFp5Ur1", 8, 90);
        assertEquals("速度锁定2|下载失败|免广告|下载完成|", texts(overlay));

        // An install for the package from the status JSON removes that row and grants its
        // function.
        broadcast("ad_install_complete_action", "pkgName", "com.ad.qCmaFp5Ur1");
        assertEquals("速度锁定2|下载失败|", texts(overlay));
        assertEquals("[11:CVQQb17gUa]", function.told.toString());

        PluginEntry.commodities.add(new CommodityInfo("adOne", "F-ad", 90, "双倍金币", 0, 0, "双倍金币", true));
        // An exposure for this id sends nothing, while the exposure for the newly added adOne
        // grants F-ad.
        broadcast("ad_exposure_complete_action", "commodityId", "KwddzjApv4");
        broadcast("ad_exposure_complete_action", "commodityId", "adOne");
        assertEquals("[11:CVQQb17gUa, 11:F-ad]", function.told.toString());
    }

    @Test
    public void downloadStatusThatIsNotJsonIsIgnored() {
        startGame();
        // Text that is not JSON, and a status for an unknown id, open no overlay; a known id does.
        broadcast("unlock_commodity_ad_download_status_action", "extraJson", "not json");
        downloadStatus("unknown", 4, 30);
        assertNull(window(DownloadProgressView.class));
        downloadStatus("KwddzjApv4", 4, 30);
        assertNotNull(window(DownloadProgressView.class));
    }
}
