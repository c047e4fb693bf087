/*
 * Runnable that stores a dialog view on the menu view and then switches the menu into its dialog
 * show state, in that order.
 */
package com.lantevik.plugin;

import android.view.View;

class AddDialogTask implements Runnable {
    final PluginManagerView view;
    final View dialog;

    AddDialogTask(PluginManagerView view, View dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        view.dialog = dialog;
        view.switchShowState(ShowState.ShowDialog);
    }
}
