/*
 * Gives each activity its own floating menu view, keeping it in the entry's activityViews map from
 * creation until destruction. Resume and pause are forwarded only to activities that got a view,
 * so a skipped activity never reaches the menu. Resuming also makes that activity's view the
 * entry's managerView, the view that PluginHandler sends its purchase dialog requests to.
 */
package com.lantevik.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 为每个游戏界面挂上一个悬浮菜单。
 */
class ActivityCallback implements Application.ActivityLifecycleCallbacks {
    final PluginEntry entry;

    ActivityCallback(PluginEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Filtered activities get no map entry, so every later callback for them finds null and
        // does nothing.
        if (entry.shouldSkipActivity(activity)) {
            return;
        }
        // The plugin list is refreshed before each new view is built.
        entry.refreshLoadedPlugins();
        PluginManagerView view = new PluginManagerView(activity);
        entry.activityViews.put(activity, view);
        view.onActivityCreate(activity, savedInstanceState);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PluginManagerView view = entry.activityViews.get(activity);
        if (view != null) {
            entry.managerView = view;
            view.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PluginManagerView view = entry.activityViews.get(activity);
        if (view != null) {
            view.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The view is removed rather than read, so a destroyed activity is not left as a key in
        // the map.
        PluginManagerView view = entry.activityViews.remove(activity);
        if (view != null) {
            view.onActivityDestroy(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
