/*
 * Runs one countdown step on the UI thread. Each entry with at least 1 remaining is lowered by
 * one, and the adapter is refreshed only if something changed: remaining times 2 and 0 become 1
 * and 0.
 */
package com.lantevik.plugin.center;

import com.lantevik.plugin.bean.CommodityInfo;

class TrialTickRunnable implements Runnable {
    final TrialTickTask task;
    TrialTickRunnable(TrialTickTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        boolean changed = false;
        if (task.view.trial_list.isEmpty() == false) {
            for (CommodityInfo comm : task.view.trial_list) {
                if (comm.getTrialRemainTime() >= 1) {
                    comm.setTrialRemainTime(comm.getTrialRemainTime() -1);
                    changed = true;
                }
            }
        }
        if (changed) {
            task.view.trialAdapter.replaceItems(task.view.trial_list);
        }
    }
}
