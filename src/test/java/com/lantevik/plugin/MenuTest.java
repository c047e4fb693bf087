/*
 * Checks the floating menu as the user and the host see it. It covers the delayed attach after
 * resume and removal on pause, toggling by the drag bar, dragging within the screen, and hiding on
 * an outside touch. It also covers the activity filter, the mod and unlock screens, refusal of
 * wrong codes, host commands, and the purchase dialog's close, trial and buy paths down to the
 * last trial.
 */
package com.lantevik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.inject.InjectActivity;
import com.lantevik.plugin.center.TrialCoolDownView;
import com.lantevik.plugin.center.hole.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends HostTestBase {

    private static boolean menuShown(PluginManagerView view) {
        // The menu counts as shown when its ll_root_main panel is visible.
        return view.findViewById(R.id.ll_root_main).getVisibility() == View.VISIBLE;
    }

    private static void touch(View view, int action, int x, int y) {
        // Builds a bare event at (x, y) and dispatches it through the view's normal touch path.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void floatingMenuIsAddedAfterResumeAndFollowsTheUser() {
        entry.OnPluginCreate();
        activity = Robolectric.buildActivity(StartExample.GameActivity.class).setup();
        // At 1.4 s the menu is not attached; the next 100 ms reaches the attach delay.
        idle(1400);
        assertNull(window(PluginManagerView.class));
        idle(100);
        PluginManagerView view = window(PluginManagerView.class);
        // The resumed activity's view is the one that became the entry's managerView.
        assertSame(entry.managerView, view);
        assertTrue(menuShown(view));

        View dragBar = view.findViewById(R.id.dragbar);
        // Each click on the drag bar toggles the panel.
        dragBar.performClick();
        assertFalse(menuShown(view));
        dragBar.performClick();
        assertTrue(menuShown(view));

        // a drag moves the window, stays on the screen, and is no click
        touch(dragBar, MotionEvent.ACTION_DOWN, 10, 10);
        touch(dragBar, MotionEvent.ACTION_MOVE, 40, 30);
        touch(dragBar, MotionEvent.ACTION_UP, 40, 30);
        idle(0);
        // 30 and 20 are the move offsets, 40-10 and 30-10, from a start at 0,0. Because the
        // release after a drag is consumed, the panel stays shown.
        assertEquals(30, PluginManagerView.layoutParams.x);
        assertEquals(20, PluginManagerView.layoutParams.y);
        assertTrue(menuShown(view));
        touch(dragBar, MotionEvent.ACTION_DOWN, 10, 10);
        // A far drag is clamped to x 0 and to y equal to the screen height minus the view height.
        touch(dragBar, MotionEvent.ACTION_MOVE, -500, 5000);
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        assertEquals(0, PluginManagerView.layoutParams.x);
        assertEquals(metrics.heightPixels - view.getHeight(), PluginManagerView.layoutParams.y);

        // A touch outside the window hides the panel.
        touch(view, MotionEvent.ACTION_OUTSIDE, 0, 0);
        assertFalse(menuShown(view));

        // Pausing removes the window at once.
        activity.pause();
        idle(0);
        assertNull(window(PluginManagerView.class));
    }

    @Test
    public void noMenuOnWhitelistedActivities() {
        // The FilterActivity key sent with code 101 skips GameActivity, and InjectActivity is
        // skipped by the built-in list, so neither gets a view.
        Bundle hostBundle = new Bundle();
        hostBundle.putString("FilterActivity", StartExample.GameActivity.class.getName());
        host.put("com.lantevik.plugin.center.hole", 101, hostBundle);
        entry.OnPluginCreate();
        Robolectric.buildActivity(InjectActivity.class).setup();
        Robolectric.buildActivity(StartExample.GameActivity.class).setup();
        idle(1500);
        assertTrue(entry.activityViews.isEmpty());
        assertNull(window(PluginManagerView.class));
    }

    @Test
    public void modMenuShowsTheFunctionPluginButNeverABlockedOne() throws Exception {
        // A second function plugin loaded under this package must not become currentPlugin; the
        // mod screen shows the first plugin's UI.
        host.load(FunctionPlugin.class.getName(), "com.lantevik.plugin.nolvl", 1, game);
        PluginManagerView view = startGame();
        assertSame(function, PluginEntry.currentPlugin);
        view.findViewById(R.id.menu_mod).performClick();
        assertEquals("function plugin UI|", texts(view.findViewById(R.id.pluginEntryView)));
    }

    @Test
    public void unlockScreenPastesOpensOrderAndServiceAndCopiesQq() {
        PluginManagerView view = startGame();
        view.findViewById(R.id.menu_order).performClick();
        String shown = texts(view.findViewById(R.id.pluginEntryView));
        // The shown text is passed as the message so a failure prints it.
        assertTrue(shown, shown.contains("将解锁码粘贴上方空白处") && shown.contains("V12|"));

        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "pasted-code"));
        EditText code = view.findViewById(R.id.order_et);
        // Tapping the empty code field pastes the clipboard text into it.
        code.performClick();
        assertEquals("pasted-code", code.getText().toString());

        // The order and service buttons start view intents, whose data the shadow application
        // records.
        view.findViewById(R.id.order_send).performClick();
        assertEquals("http://www.unlock.example/order.php", shadowOf(game).getNextStartedActivity().getDataString());
        view.findViewById(R.id.service_send).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345",
                shadowOf(game).getNextStartedActivity().getDataString());

        // Copying the contact number puts it on the clipboard and shows the contactUs toast.
        view.findViewById(R.id.service_qq).performClick();
        assertEquals("800012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(game.getString(R.string.contactUs), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongOrEmptyUnlockCodeIsRefused() {
        PluginManagerView view = startGame();
        view.findViewById(R.id.menu_order).performClick();
        EditText code = view.findViewById(R.id.order_et);
        // A wrong code and an empty one are refused with the same toast, and the commodity stays
        // unowned.
        for (String wrong : new String[]{"123456", ""}) {
            code.setText(wrong);
            view.findViewById(R.id.order_unlock).performClick();
            assertEquals("解锁码错误", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(entry.findCommodityById("qCmaFp5Ur1").isOwned());
    }

    @Test
    public void hostCommandsCloseHideAndSetKeypadFocus() {
        PluginManagerView view = startGame();
        // Host commands 0 and 1 each hide the panel, which is shown again in between; 2 clears
        // FLAG_NOT_FOCUSABLE so the window can take keyboard focus, and 3 sets it again.
        entry.pluginCall(null, "host", 0, null);
        assertFalse(menuShown(view));
        view.switchShowState(ShowState.ShowPlugView);
        entry.pluginCall(null, "host", 1, null);
        assertFalse(menuShown(view));

        entry.pluginCall(null, "host", 2, null);
        assertEquals(0, PluginManagerView.layoutParams.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        entry.pluginCall(null, "host", 3, null);
        assertTrue((PluginManagerView.layoutParams.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
    }

    @Test
    public void purchaseDialogShowsClosesTrialsAndBuys() {
        PluginManagerView view = startGame();
        request("CVQQb17gUa");
        PurchaseView dialog = window(PurchaseView.class);
        // A fresh commodity store shows 2 remaining trials.
        assertEquals("免广告|免广告|剩余试玩次数：2|试玩|购买|关闭|", texts(dialog));
        dialog.findViewById(R.id.purchase_close).performClick();
        idle(0);
        assertNull(window(PurchaseView.class));

        // Each new request waits 1.5 s, because requests inside that window are ignored.
        idle(1500);
        request("CVQQb17gUa");
        window(PurchaseView.class).findViewById(R.id.tv_trial_confirm).performClick();
        idle(0);
        assertNull(window(PurchaseView.class));
        // The trial spends one stored count, 2 to 1, shows the countdown at 90 and tells the
        // plugin 11.
        assertEquals(1, TrialStore.getRemainingCount(game, "qCmaFp5Ur1"));
        assertTrue(texts(window(TrialCoolDownView.class)).contains("免广告|90|"));
        assertEquals("[11:CVQQb17gUa]", function.told.toString());

        idle(1500);
        request("CVQQb17gUa");
        // Buying closes the dialog and opens the order view inside the visible menu.
        window(PurchaseView.class).findViewById(R.id.tv_purchase_money).performClick();
        idle(0);
        assertNull(window(PurchaseView.class));
        assertTrue(view.currentView instanceof OrderView);
        assertTrue(menuShown(view));
    }

    @Test
    public void noTrialIsLeftAfterTheLastOne() {
        startGame();
        // Uses both trials, waiting out the 1.5 s lock before each request.
        for (int i = 0; i < 2; i++) {
            idle(1500);
            request("CVQQb17gUa");
            window(PurchaseView.class).findViewById(R.id.tv_trial_confirm).performClick();
            idle(0);
        }
        idle(1500);
        request("CVQQb17gUa");
        PurchaseView dialog = window(PurchaseView.class);
        assertTrue(texts(dialog).contains("剩余试玩次数：0|"));
        // At zero, the trial button leaves the same dialog open, the store stays at 0 and no third
        // notice is sent.
        dialog.findViewById(R.id.tv_trial_confirm).performClick();
        idle(0);
        assertSame(dialog, window(PurchaseView.class));
        assertEquals(0, TrialStore.getRemainingCount(game, "qCmaFp5Ur1"));
        assertEquals(2, function.told.size());
    }
}
