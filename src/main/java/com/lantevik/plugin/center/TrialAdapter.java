/*
 * Turns TrialCoolDownView's trial_list into rows, each showing a commodity's name and its
 * remaining trial time. When an entry's remaining time is below 1, its row shows the fixed end
 * text and posts message 10 with the commodity id to PluginEntry's uiHandler. Rows are recycled
 * with a TrialViewHolder kept in the view tag.
 */
package com.lantevik.plugin.center;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevik.plugin.PluginEntry;
import com.lantevik.plugin.bean.CommodityInfo;
import com.lantevik.plugin.center.hole.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class TrialAdapter extends BaseAdapter {
    private List<CommodityInfo> items = new ArrayList<CommodityInfo>();
    final TrialCoolDownView view;
    TrialAdapter(TrialCoolDownView view) {
        this.view = view;
    }
    void replaceItems(Collection<? extends CommodityInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return view.trial_list.size();
    }
    @Override
    public Object getItem(int i) {
        return view.trial_list.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final TrialViewHolder holder;
        if (view == null) {
            // The parameter named view hides the field, so this.view refers to the owning
            // TrialCoolDownView.
            view = View.inflate(this.view.getContext(), R.layout.f_trial_item, null);
            holder = new TrialViewHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.trial_name);
            holder.progressView = (TextView) view.findViewById(R.id.trial_progress);
            view.setTag(holder);
        } else {
            holder = (TrialViewHolder) view.getTag();
        }
        Object obj = getItem(i);
        CommodityInfo comm = (CommodityInfo)obj;
        String name =this.view.context.getString(R.string.tv1_format, comm.getName());
        holder.nameView.setText(name);
        // A remaining time of 3 is shown as "3", and at 0 the row shows the fixed end text
        // instead.
        if(comm.getTrialRemainTime()>=1){
            holder.progressView.setText(String.valueOf(comm.getTrialRemainTime()));
        }else{
            holder.progressView.setText("试玩结束");
            // This is sent from getView, so it is posted again each time an expired row is drawn.
            PluginEntry.getInstance().uiHandler.obtainMessage(10,comm.getCommodityId()).sendToTarget();        //更新前景刷新
        }
        return view;
    }
}
