/*
 * Stand-in for the game-assistant host's plugin base class, which this machine lacks; the real host
 * supplies it at run time. It holds what the host hands a plugin and the callbacks the host calls.
 */
package com.lantevik.plugin;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import java.util.List;

public abstract class Plugin {

    private PluginManager pluginManager;
    private Context context;
    private PackageInfo pluginInfo;

    final void attach(PluginManager pluginManager, Context context, PackageInfo pluginInfo) {
        this.pluginManager = pluginManager;
        this.context = context;
        this.pluginInfo = pluginInfo;
    }

    /** The plugin's own context. */
    public Context getContext() {
        return context;
    }

    /** The game's Application. */
    public Application getTargetApplication() {
        return pluginManager.getTargetApplication();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PackageInfo getPluginInfo() {
        return pluginInfo;
    }

    public List<Plugin> getLoadedPlugins() {
        return pluginManager.getLoadedPlugins();
    }

    public String getPluginName() {
        return pluginInfo.packageName;
    }

    public void registerActivityCallback(Application.ActivityLifecycleCallbacks callback) {
        getTargetApplication().registerActivityLifecycleCallbacks(callback);
    }

    public boolean pluginAutoHide() {
        return true;
    }

    public abstract boolean OnPluginCreate();

    public void OnPlguinDestroy() {
    }

    public void OnPluginUIHide() {
    }

    public View OnPluginUIShow() {
        return null;
    }

    public boolean pluginHasUI() {
        return false;
    }

    public Bundle pluginCall(Plugin sourcePlugin, String event, int flag, Bundle bundle) {
        return null;
    }
}
