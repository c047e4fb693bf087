/*
 * Runs trial and grant events on the main looper and passes them to the loaded function plugin. A
 * trial either spends one stored trial and starts a countdown, or hands the commodity to the
 * current menu view's purchase dialog. Every notice goes to PluginEntry.currentPlugin as a
 * pluginCall with the same flag and the function commodity id under "Commodityid".
 */
package com.lantevik.plugin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lantevik.plugin.bean.CommodityInfo;
import com.lantevik.plugin.center.TrialCoolDownView;

/**
 * 主线程消息：11 授予功能，1 开始试玩，10 试玩结束。
 */
public class PluginHandler extends Handler {
    final PluginEntry entry;
    /**
     * Created on the first trial and then reused, so all running trials share one countdown
     * overlay.
     */
    private TrialCoolDownView trialView;

    PluginHandler(PluginEntry entry, Looper looper) {
        super(looper);
        this.entry = entry;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                startTrial((CommodityInfo) msg.obj);
                break;
            case 10:
                CommodityInfo ended = entry.findCommodityById((String) msg.obj);
                // An end for an unknown id, or for a commodity no longer in the overlay's list, is
                // dropped, so the plugin hears 10 at most once for each trial.
                if (ended != null && trialView != null && trialView.trial_list.contains(ended)) {
                    trialView.removeData(ended);
                    notifyPlugin(ended, 10);
                }
                break;
            case 11:
                notifyPlugin((CommodityInfo) msg.obj, 11);
                break;
        }
    }

    private void startTrial(CommodityInfo info) {
        if (info.getTrialRemainCnt() > 0) {
            // Spends one stored trial and keeps the in-memory count equal to it; for example, 2
            // left becomes 1 in both places.
            info.setTrialRemainCnt(TrialStore.useTrial(entry.getContext(), info.getCommodityId()));
            // The countdown restarts from the commodity's full trial time, which is 90 in the
            // tests.
            info.setTrialRemainTime(info.getTrialTime());
            if (trialView == null) {
                trialView = new TrialCoolDownView(entry.getContext());
            }
            trialView.refreshTrial(info);
            notifyPlugin(info, 11);
        } else {
            // With no trials left, message 2 goes to the current menu view's handler, which opens
            // the purchase dialog.
            entry.managerView.handler.obtainMessage(2, info).sendToTarget();
        }
    }

    /**
     * 按功能商品ID告知功能插件
     */
    private void notifyPlugin(CommodityInfo info, int flag) {
        // With no function plugin loaded, the notice is dropped.
        if (PluginEntry.currentPlugin != null) {
            Bundle bundle = new Bundle();
            bundle.putString("Commodityid", info.getFunctionCommodityId());
            PluginEntry.currentPlugin.pluginCall(entry, entry.getPluginName(), flag, bundle);
        }
    }
}
