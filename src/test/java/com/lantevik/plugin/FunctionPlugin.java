/*
 * Test function plugin: its creation always succeeds, its UI is one text view, and it records
 * every pluginCall in told as the flag and the bundle's Commodityid, such as 11:F-trial.
 */
package com.lantevik.plugin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A small function plugin that the host loads beside the center: it shows a UI and records what it is told. */
public class FunctionPlugin extends Plugin {
    final List<String> told = new ArrayList<>();

    @Override
    public boolean OnPluginCreate() {
        return true;
    }

    @Override
    public View OnPluginUIShow() {
        TextView view = new TextView(getContext());
        view.setText("function plugin UI");
        return view;
    }

    @Override
    public Bundle pluginCall(Plugin sourcePlugin, String event, int flag, Bundle bundle) {
        told.add(flag + ":" + bundle.getString("Commodityid"));
        return null;
    }
}
