/*
 * Runnable that reloads every commodity's owned flag from TrialStore, the reverse of
 * LocalDataSaver; an id never saved reads back as not owned.
 */
package com.lantevik.plugin;

import com.lantevik.plugin.bean.CommodityInfo;

/**
 * 读回保存的已购状态。
 */
class CommodityRefresher implements Runnable {
    final PluginEntry entry;

    CommodityRefresher(PluginEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        for (CommodityInfo info : PluginEntry.commodities) {
            info.setOwned(TrialStore.isOwned(entry.getContext(), info.getCommodityId()));
        }
    }
}
