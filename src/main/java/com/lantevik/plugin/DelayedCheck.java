/*
 * Runnable that resets the entry's commandBusy flag to 0, so the entry accepts its next commodity
 * request.
 */
package com.lantevik.plugin;

/**
 * 商品请求处理 1.5 秒后放开，接受下一个请求。
 */
class DelayedCheck implements Runnable {
    final PluginEntry entry;

    DelayedCheck(PluginEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        entry.commandBusy = 0;
    }
}
