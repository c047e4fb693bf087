/*
 * Forwards each Timer tick to the view's thread through post, so the list is never changed on the
 * Timer thread.
 */
package com.lantevik.plugin.center;

import java.util.TimerTask;

class TrialTickTask extends TimerTask {
    final TrialCoolDownView view;
    TrialTickTask(TrialCoolDownView view) {
        this.view = view;
    }
    @Override
    public void run() {
        view.post(new TrialTickRunnable(this));
    }
}
