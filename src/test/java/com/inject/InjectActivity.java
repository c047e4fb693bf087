package com.inject;

/** A game activity on the plugin's built-in whitelist. */
public class InjectActivity extends android.app.Activity {
}
