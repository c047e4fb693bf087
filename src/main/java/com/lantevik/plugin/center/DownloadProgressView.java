/*
 * Shows a floating list of downloads in the bottom-right corner, added straight to the window
 * manager held by PluginManagerView. The constructor builds the window parameters, inflates the
 * layout, binds DownloadAdapter and adds the view, so each instance attaches itself to the window
 * as soon as it is created. refreshDownload and removeData edit download_list by commodity id and
 * then push the whole list back to the adapter.
 */
package com.lantevik.plugin.center;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lantevik.plugin.PluginManagerView;
import com.lantevik.plugin.bean.CommodityInfo;
import com.lantevik.plugin.center.hole.R;

import java.util.Vector;

public class DownloadProgressView extends LinearLayout{

    Context context;
    /**
     * DownloadAdapter reads this vector for its count and rows, so every change here must be
     * followed by replaceItems to redraw.
     */
    public Vector<CommodityInfo> download_list=new Vector<CommodityInfo>();
    private WindowManager wm ;
    private WindowManager.LayoutParams layoutParams ;
    public DownloadAdapter downloadAdapter=new DownloadAdapter(this);
    public DownloadProgressView(Context context) {
        super(context);
        this.context=context;
        // PluginManagerView.wm must already be set at construction, because initDownload adds this
        // view through it.
        wm= PluginManagerView.wm;
        initDownload();
    }

    private void initDownload() {
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            layoutParams.width =  WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height =  WindowManager.LayoutParams.WRAP_CONTENT;
            // The overlay is not focusable, so key input keeps going to the windows beneath it.
            layoutParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.TRANSLUCENT;

            layoutParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.f_download, this);
        ListView list=findViewById(R.id.down_list);
        list.setAdapter(downloadAdapter);
        downloadAdapter.replaceItems(download_list);
        wm.addView(this, layoutParams);
    }
    /**
     * Replaces any entry with the same commodity id and appends the new one, so an updated
     * commodity moves to the end: ids [a, b] refreshed with a give [b, a].
     */
    public void refreshDownload(CommodityInfo ci){
        if(!download_list.isEmpty()){
            for (CommodityInfo item : download_list) {
                if(item.getCommodityId().equals(ci.getCommodityId())){
                    // Breaking right after the removal stops the for-each loop before its iterator
                    // runs again over the changed vector.
                    download_list.remove(item);
                    break;
                }
            }
        }
        download_list.add(ci);
        downloadAdapter.replaceItems(download_list);
    }
    public void removeData(CommodityInfo ci){
        if(!download_list.isEmpty()){
            for (CommodityInfo item : download_list) {
                if(item.getCommodityId().equals(ci.getCommodityId())){
                    download_list.remove(item);
                    break;
                }
            }
        }
        // The adapter is notified even when no entry matched the id.
        downloadAdapter.replaceItems(download_list);
    }
}
