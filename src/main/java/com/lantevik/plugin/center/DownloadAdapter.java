/*
 * Turns the owning DownloadProgressView's download_list into list rows, one per commodity, each
 * showing its name and a progress or status line. The owner calls replaceItems after every change
 * to its list, which copies the entries and triggers a redraw, while getCount and getItem read the
 * owner's list directly. Rows are recycled, and each keeps a DownloadViewHolder in its view tag so
 * the text views are looked up only once.
 */
package com.lantevik.plugin.center;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevik.plugin.bean.CommodityInfo;
import com.lantevik.plugin.center.hole.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class DownloadAdapter extends BaseAdapter {
    private List<CommodityInfo> items = new ArrayList<CommodityInfo>();
    final DownloadProgressView owner;
    DownloadAdapter(DownloadProgressView owner) {
        this.owner = owner;
    }
    void replaceItems(Collection<? extends CommodityInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
            // Count and rows come from the owner's shared vector, so each redraw reflects that
            // list as it stands at draw time.
            return owner.download_list.size();

    }
    @Override
    public Object getItem(int i) {
        return owner.download_list.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final DownloadViewHolder holder;
        // A recycled row already carries its holder in the tag, so inflation and view lookups
        // happen only for new rows.
        if (view == null) {
            view = View.inflate(owner.getContext(), R.layout.f_download_item, null);
            holder = new DownloadViewHolder(this);
            holder.nameView = view.findViewById(R.id.download_name);
            holder.progressView = view.findViewById(R.id.download_progress);
            view.setTag(holder);
        } else {
            holder = (DownloadViewHolder) view.getTag();
        }
        CommodityInfo comm = (CommodityInfo) getItem(i);
        String name = owner.context.getString(R.string.tv1_format, comm.getName());
        holder.nameView.setText(name);
        String progressText=owner.context.getString(R.string.tv3_format, comm.getProgress()+"");
        // Only statuses 4, 8 and 16 set the progress text, and any other status leaves the text
        // view unchanged.
        if(comm.getStatus()==4){
            holder.progressView.setText(progressText);
        }else if(comm.getStatus()==8){
            holder.progressView.setText("下载完成");
        }else if(comm.getStatus()==16){
            holder.progressView.setText("下载失败");
        }
        return view;
    }
}
