/*
 * Keeps per-commodity owned flags and remaining trial counts in one private SharedPreferences
 * file, under keys made of owned_ or trial_ followed by the commodity id.
 */
package com.lantevik.plugin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按商品保存的已购状态与剩余试玩次数。
 */
class TrialStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("commodity_store", Context.MODE_PRIVATE);
    }

    /**
     * 剩余试玩次数，未试玩过时为商品自身的试玩次数
     */
    static int getRemainingCount(Context context, String commodityId) {
        // The default comes from the entry's commodity list, so the id must be one the entry
        // knows.
        int trialCount = PluginEntry.getInstance().findCommodityById(commodityId).getTrialCount();
        // Until useTrial first writes a value, this returns the commodity's own trialCount; for
        // example, 2 gives 2.
        return prefs(context).getInt("trial_" + commodityId, trialCount);
    }

    /**
     * 用掉一次试玩，返回剩余次数
     */
    static int useTrial(Context context, String commodityId) {
        // Nothing here stops the count going below zero; PluginHandler calls this only when the
        // count is above 0.
        int remaining = getRemainingCount(context, commodityId) - 1;
        // apply writes to disk later, but the in-memory preferences change at once, so the next
        // read sees the new count.
        prefs(context).edit().putInt("trial_" + commodityId, remaining).apply();
        return remaining;
    }

    static boolean isOwned(Context context, String commodityId) {
        return prefs(context).getBoolean("owned_" + commodityId, false);
    }

    static void setOwned(Context context, String commodityId, boolean owned) {
        prefs(context).edit().putBoolean("owned_" + commodityId, owned).apply();
    }
}
