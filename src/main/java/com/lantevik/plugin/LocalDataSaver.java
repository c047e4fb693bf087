/*
 * Runnable that writes each commodity's owned flag to TrialStore, using the entry singleton's
 * context; CommodityRefresher reads the flags back.
 */
package com.lantevik.plugin;

import com.lantevik.plugin.bean.CommodityInfo;

/**
 * 保存每个商品的已购状态。
 */
class LocalDataSaver implements Runnable {
    final OrderView view;

    LocalDataSaver(OrderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        for (CommodityInfo info : PluginEntry.commodities) {
            TrialStore.setOwned(PluginEntry.getInstance().getContext(), info.getCommodityId(), info.isOwned());
        }
    }
}
