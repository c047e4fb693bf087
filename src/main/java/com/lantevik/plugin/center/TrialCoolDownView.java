/*
 * Shows a floating list of commodities on trial in the top-right corner, with a countdown that
 * steps once per second. The constructor sets the window parameters, inflates the layout, binds
 * TrialAdapter, adds the view to PluginManagerView's window manager and starts a Timer. Each Timer
 * tick, through TrialTickTask, posts a TrialTickRunnable to this view, which lowers the remaining
 * times in trial_list on the UI thread. refreshTrial and removeData add or drop entries by
 * commodity id, and each pushes the list back to the adapter.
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

import java.util.Timer;
import java.util.Vector;

public class TrialCoolDownView extends LinearLayout{

    Context context;
    /**
     * TrialAdapter reads this vector, and TrialTickRunnable lowers the remaining times of its
     * entries in place.
     */
    public Vector<CommodityInfo> trial_list=new Vector<CommodityInfo>();
    private WindowManager wm ;
    private WindowManager.LayoutParams layoutParams ;
    public TrialAdapter trialAdapter=new TrialAdapter(this);
    public TrialCoolDownView(Context context) {
        super(context);
        this.context=context;
        wm= PluginManagerView.wm;
        initTrial();
    }

    private void initTrial() {
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            layoutParams.width =  WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height =  WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            layoutParams.format = PixelFormat.TRANSLUCENT;

            layoutParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.f_trial, this);
        ListView list=findViewById(R.id.trial_list);
        list.setAdapter(trialAdapter);
        trialAdapter.replaceItems(trial_list);
        wm.addView(this, layoutParams);
        Timer timer = new Timer();
        // The first tick comes 1000 ms after construction and then every 1000 ms, and the Timer is
        // held only in this local variable.
        timer.schedule(new TrialTickTask(this), 1000, 1000);
    }
    /**
     * Any entry with the same commodity id is dropped and the new one appended: ids [a, b]
     * refreshed with a give [b, a].
     */
    public void refreshTrial(CommodityInfo ci){
        if(!trial_list.isEmpty()){
            for (CommodityInfo item : trial_list) {
                if(item.getCommodityId().equals(ci.getCommodityId())){
                    trial_list.remove(item);
                    break;
                }
            }
        }
        trial_list.add(ci);
        trialAdapter.replaceItems(trial_list);
    }
    /**
     * At most one match is removed, and the adapter is notified even when nothing matched.
     */
    public void removeData(CommodityInfo ci){
        if(!trial_list.isEmpty()){
            for (CommodityInfo item : trial_list) {
                if(item.getCommodityId().equals(ci.getCommodityId())){
                    trial_list.remove(item);
                    break;
                }
            }
        }
        trialAdapter.replaceItems(trial_list);
    }
}
