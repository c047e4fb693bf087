/*
 * Stand-in for the game-assistant host's plugin loader, which this machine lacks: it loads plugin
 * classes, creates them with what the host hands over, and answers a plugin's calls to the host with
 * the Bundle the host keeps for that plugin and code.
 */
package com.lantevik.plugin;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginManager {

    private final Application targetApplication;
    private final List<Plugin> loadedPlugins = new ArrayList<>();
    private final Map<String, Bundle> hostBundles = new HashMap<>();

    public PluginManager(Application targetApplication) {
        this.targetApplication = targetApplication;
    }

    /** Loads the plugin class by name and creates it; the caller then calls OnPluginCreate(). */
    public Plugin load(String className, String packageName, int versionCode, Context pluginContext)
            throws ReflectiveOperationException {
        Plugin plugin = (Plugin) Class.forName(className).getDeclaredConstructor().newInstance();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        plugin.attach(this, pluginContext, info);
        loadedPlugins.add(plugin);
        return plugin;
    }

    /** Keeps the Bundle that the host answers with for that plugin and code. */
    public void put(String packageName, int code, Bundle bundle) {
        hostBundles.put(packageName + "/" + code, bundle);
    }

    public Bundle call(Plugin caller, String packageName, int code, Bundle args) {
        return hostBundles.get(packageName + "/" + code);
    }

    public Application getTargetApplication() {
        return targetApplication;
    }

    public List<Plugin> getLoadedPlugins() {
        return new ArrayList<>(loadedPlugins);
    }
}
