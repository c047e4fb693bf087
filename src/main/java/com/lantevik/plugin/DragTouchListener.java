/*
 * Lets the user drag the floating menu window by the touched view, while a plain tap still counts
 * as a click. A press records the raw screen point and the window's layout position. Once a move
 * passes the system touch slop, every move hands updateLayout the offset from the press, the start
 * position, and the largest on-screen x and y. Returning true on release consumes a drag so no
 * click follows.
 */
package com.lantevik.plugin;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 拖动悬浮按钮移动窗口，没有移动时仍是点击。
 */
class DragTouchListener implements View.OnTouchListener {
    final PluginManagerView view;
    private int downX, downY, startX, startY;
    private boolean moved;

    DragTouchListener(PluginManagerView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Offsets are computed for every event but used only on a move; on a press they come from
        // the previous gesture and are ignored.
        int dx = (int) event.getRawX() - downX;
        int dy = (int) event.getRawY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                startX = PluginManagerView.layoutParams.x;
                startY = PluginManagerView.layoutParams.y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Once moved is set, small moves keep dragging, so the window follows the finger
                // even near its start point. For example, a press at (10,10) and a move to (40,30)
                // give dx 30 and dy 20.
                if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    moved = true;
                    DisplayMetrics metrics = v.getResources().getDisplayMetrics();
                    // The limits are the screen size minus the view size; MenuTest shows a far
                    // drag ending at x 0 and at the bottom limit for y.
                    view.updateLayout(dx, dy, startX, startY,
                            metrics.widthPixels - view.getWidth(), metrics.heightPixels - view.getHeight());
                }
                break;
            case MotionEvent.ACTION_UP:
                // 拖动过就不算点击
                return moved;
        }
        // A press or move returns false, so the view still handles it and a tap can become a
        // click.
        return false;
    }
}
