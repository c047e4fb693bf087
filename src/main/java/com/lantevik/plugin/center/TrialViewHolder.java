/*
 * Caches one trial row's name and countdown text views for reuse.
 */
package com.lantevik.plugin.center;

import android.widget.TextView;

class TrialViewHolder {
    final TrialAdapter adapter;
    TextView nameView;
    TextView progressView;
    TrialViewHolder(TrialAdapter adapter) {
        this.adapter = adapter;
    }
}
