/*
 * Handles three broadcast actions and routes them to the download overlay or to PluginEntry's
 * uiHandler. A download-status broadcast parses its extraJson payload, updates the matching
 * commodity and shows it in a DownloadProgressView that is created on first use. Exposure and
 * install broadcasts post message 11 with the commodity to uiHandler. The overlay reference
 * belongs to this receiver object, so an install broadcast can only remove an entry once this same
 * object has shown progress.
 */
package com.lantevik.plugin.center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lantevik.plugin.PluginEntry;
import com.lantevik.plugin.bean.CommodityInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadReceiver extends BroadcastReceiver{
    private DownloadProgressView progressView;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "unlock_commodity_ad_download_status_action")) {
            JSONObject object = null;
            String commodityId = null;
            try {
                // If the payload cannot be parsed, the exception is logged and commodityId stays
                // null. A missing key makes optString return an empty string, and the isEmpty
                // check below skips both cases.
                object = new JSONObject(intent.getStringExtra("extraJson"));
                commodityId = object.optString("commodityId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(commodityId)) {
                CommodityInfo ci = PluginEntry.getInstance().findCommodityById(commodityId);
                if (ci != null) {
                    // The payload is applied to the commodity before its status is read by the
                    // branches below.
                    ci.parseDownloadInfo(object);
                    if (ci.getStatus()==4) {
                        showProgress(context,ci);
                    } else if (ci.getStatus()== 8) {
                        // Status 8 sets progress to 100 before the entry is shown, so the finished
                        // row holds a full value.
                        ci.setProgress(100);
                        showProgress(context,ci);
                    } else if (ci.getStatus()==16) {//下载失败,重新refresh，更新显示
                        showProgress(context,ci);
                    }
                }
            }
        } else if (TextUtils.equals(intent.getAction(), "ad_exposure_complete_action")) {
            CommodityInfo commodityInfo = PluginEntry.getInstance().findCommodityById(intent.getStringExtra("commodityId"));
            // On exposure, only commodities whose use type is 0 get message 11.
            if (commodityInfo != null && commodityInfo.getUseType() == 0){
                PluginEntry.getInstance().uiHandler.obtainMessage(11, commodityInfo).sendToTarget();        //更新前景刷新
            }
        }else if(TextUtils.equals(intent.getAction(), "ad_install_complete_action")){
            String pkgName= intent.getStringExtra("pkgName");
            CommodityInfo comm=PluginEntry.getInstance().findCommodityByAdPackage(pkgName);
            if(null!=comm){
                // progressView stays null until a status broadcast has shown progress, and in that
                // case there is nothing to remove.
                if (progressView != null) {
                    progressView.removeData(comm);
                }
                PluginEntry.getInstance().uiHandler.obtainMessage(11, comm).sendToTarget();        //更新前景刷新
            }
        }
    }

    private void showProgress(Context context,CommodityInfo ci) {
        if(progressView==null){
            // The overlay is built with the plugin entry's context rather than the broadcast
            // context, and building it also adds it to the window.
            progressView=new DownloadProgressView(PluginEntry.getInstance().getContext());
        }
        progressView.setVisibility(View.VISIBLE);
        progressView.refreshDownload(ci);
    }

}
