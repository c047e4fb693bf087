/*
 * Shared Robolectric setup that loads the center PluginEntry and a FunctionPlugin through a
 * PluginManager, with helpers for the tests. startGame creates the center and brings up a game
 * activity. request sends a function request as the function plugin. idle advances the main
 * looper's clock, window finds an added window by its class, and texts flattens a view tree's
 * visible texts for comparison. The commodity list and show state are static, so they are reset
 * before each test.
 */
package com.lantevik.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Loads the center and a function plugin through the host's stand-in, as the host does. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    Application game;
    PluginManager host;
    PluginEntry entry;
    FunctionPlugin function;
    ActivityController<StartExample.GameActivity> activity;

    @Before
    public void loadPlugins() throws Exception {
        // a new game process: no commodities yet, the menu in its first state
        PluginEntry.commodities.clear();
        PluginManagerView.currentShow = ShowState.ShowPlugView;
        game = RuntimeEnvironment.getApplication();
        host = new PluginManager(game);
        // The center is loaded with version 12; MenuTest expects V12 on the unlock screen.
        entry = (PluginEntry) host.load(PluginEntry.class.getName(), "com.lantevik.plugin.center.hole", 12, game);
        function = (FunctionPlugin) host.load(FunctionPlugin.class.getName(), "com.example.speedfunction", 1, game);
    }

    /** Creates the center, starts a game activity and waits until the menu is on its window. */
    PluginManagerView startGame() {
        entry.OnPluginCreate();
        activity = Robolectric.buildActivity(StartExample.GameActivity.class).setup();
        // 1.5 s covers the delayed attach after resume; MenuTest shows that 1.4 s is not enough.
        idle(1500);
        return entry.managerView;
    }

    void request(String functionCommodityId) {
        Bundle bundle = new Bundle();
        bundle.putString("Commodityid", functionCommodityId);
        // Flag 11 with the function id under Commodityid, the same key the center uses in its
        // notices.
        entry.pluginCall(function, "request", 11, bundle);
        // idle(0) runs posted tasks without moving the clock, so the 1.5 s request lock is still
        // held afterwards.
        idle(0);
    }

    static void idle(long millis) {
        // Runs every task due within the period, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The window of that type that the plugin added, or null. */
    static <T extends View> T window(Class<T> type) {
        // Searches every view the window manager holds, so dialogs and overlays added as separate
        // windows are found.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    /** The texts that a view shows, with its children's, each followed by "|". */
    static String texts(View view) {
        // A hidden view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // The walk is depth first, with a view's own text before its children's texts.
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
