/*
 * The floating menu's three display states, passed to switchShowState.
 */
package com.lantevik.plugin;

enum ShowState {
    ShowDrag, ShowPlugView, ShowDialog
}
