/*
 * Caches one download row's name and progress text views for reuse.
 */
package com.lantevik.plugin.center;

import android.widget.TextView;

class DownloadViewHolder {
    final DownloadAdapter adapter;
    TextView nameView;
    TextView progressView;
    DownloadViewHolder(DownloadAdapter adapter) {
        this.adapter = adapter;
    }
}
