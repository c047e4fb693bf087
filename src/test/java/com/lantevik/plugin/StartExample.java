/*
 * A Robolectric run that plays the host: it creates a PluginManager on the test Application, loads
 * PluginEntry as the center plus a FunctionPlugin, and calls OnPluginCreate only on the center. It
 * then builds an activity and advances the main looper so that tasks due within 1.6 seconds run.
 * Finally it prints the view tree of every window other than the activity's own, so the output
 * shows what the plugin added. Nothing is asserted.
 */
package com.lantevik.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The host's part: load the center and a function plugin, start a game activity, show what the center added. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /** A game's activity. */
    public static class GameActivity extends Activity {
    }

    @Test
    public void start() throws Exception {
        Application game = RuntimeEnvironment.getApplication();
        PluginManager host = new PluginManager(game);
        Plugin center = host.load("com.lantevik.plugin.PluginEntry", "com.lantevik.plugin.center.hole", 12, game);
        // This plugin is never created here; it only sits in the manager's list, which other
        // plugins read through getLoadedPlugins.
        host.load("com.lantevik.plugin.FunctionPlugin", "com.example.speedfunction", 1, game);
        // The center is created before the activity is built, so anything it registers on the
        // Application is already in place for that activity's lifecycle.
        center.OnPluginCreate();

        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The main looper is paused under Robolectric; idleFor moves the clock 1600 ms forward and
        // runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // The decor view is the activity's own window, so skipping it leaves only windows
            // added through the WindowManager by other code.
            if (root != activity.getWindow().getDecorView()) {
                System.out.println("The plugin added to " + activity.getClass().getSimpleName() + "'s window:");
                print(root, "  ");
            }
        }
    }

    /**
     * Prints depth-first, indenting each level by two more spaces. For example, a FrameLayout
     * holding a TextView reading Hi prints "  FrameLayout" and then "    TextView "Hi"".
     */
    private static void print(View view, String indent) {
        // An id that is set but is not a resource id makes getResourceEntryName throw
        // Resources.NotFoundException.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
