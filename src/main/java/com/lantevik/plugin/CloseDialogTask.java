/*
 * Runnable that removes the menu's open dialog window, if there is one, through the shared window
 * manager and clears the reference. It then always returns the menu to its plugin view state.
 */
package com.lantevik.plugin;

class CloseDialogTask implements Runnable {
    final PluginManagerView view;

    CloseDialogTask(PluginManagerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.dialog != null) {
            PluginManagerView.wm.removeView(view.dialog);
            // Clearing the field makes a second close skip the removeView call.
            view.dialog = null;
        }
        view.switchShowState(ShowState.ShowPlugView);
    }
}
