/*
 * Runs the floating menu's messages on the looper it is given. The attach message checks resume
 * when it is handled, so a pause during the delay cancels the attach. A purchase message builds a
 * PurchaseView for the CommodityInfo carried in obj. The window manager chosen on attach is stored
 * in the static wm, which CloseDialogTask later uses to remove dialogs.
 */
package com.lantevik.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import com.lantevik.plugin.bean.CommodityInfo;

/**
 * 悬浮菜单消息：0 界面恢复 1.5 秒后挂上窗口，2 弹出购买框。
 */
class ManagerHandler extends Handler {
    final PluginManagerView view;

    ManagerHandler(PluginManagerView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (view.resume) {
                    attachToWindow();
                }
                break;
            case 2:
                // The dialog is kept in purchaseView as well as being shown through addDialog.
                view.purchaseView = new PurchaseView(view, (CommodityInfo) msg.obj);
                view.addDialog(view.purchaseView);
                break;
        }
    }

    private void attachToWindow() {
        Activity activity = PluginManagerView.currentActivity;
        WindowManager.LayoutParams params = PluginManagerView.layoutParams;
        try {
            WindowManager windowManager = activity.getWindowManager();
            // A system alert window is added through the system window service instead of the
            // activity's own window manager.
            if (params.type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
                windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            }
            PluginManagerView.wm = windowManager;
            // A saved position replaces the default one; prevY is read only when prevX is set.
            if (PluginManagerView.prevX != null) {
                params.x = PluginManagerView.prevX;
                params.y = PluginManagerView.prevY;
            }
            windowManager.addView(view, params);
            // Reapplies the stored show state once the view is on screen.
            view.switchShowState(PluginManagerView.currentShow);
        } catch (Exception e) {
            Logger.logError(e, "attach view---" + e);
        }
    }
}
