/*
 * Feeds Wi-Fi scan results to a list view. setScanResults copies a list into the adapter's own
 * list, sorts it strongest signal first and notifies the view; getView then fills a recycled or
 * newly inflated row with the SSID, the level in dBm, the BSSID and an icon for secured or open
 * networks. Every row uses the one view type and is enabled.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScanResultAdapter extends BaseAdapter {
    /**
     * The adapter's own copy, so adding to or removing from the caller's list changes no rows
     * until setScanResults is called again.
     */
    private ArrayList<ScanResult> results = new ArrayList<ScanResult>();
    private LayoutInflater inflater;
    
    public ScanResultAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }
    
    public final ScanResult getScanResult(int position) {
        return this.results.get(position);
    }

    public final void setScanResults(List<ScanResult> scanResults) {
        // A null list is ignored: the current rows stay and no change notification is sent.
        if (scanResults != null) {
            this.results.clear();
            for (final ScanResult scanResult : scanResults) {
                this.results.add(scanResult);
            }
            // Sorting comes before notifyDataSetChanged so the view is redrawn from the sorted
            // order.
            Collections.sort(this.results, new SignalStrengthComparator(this));
        } else {
            return;
        }
        
        this.notifyDataSetChanged();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public final int getCount() {
        return this.results.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.getScanResult(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are list positions, so the id of a network can change whenever a new scan is set and
        // sorted.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ScanResultViewHolder holder;
        // The holder keeps the four child views on the row's tag, so a recycled row skips the
        // findViewById lookups.
        if (convertView == null) {
            holder = new ScanResultViewHolder(this);
            convertView = this.inflater.inflate(LayoutIds.scanResult, null);
            holder.ssid = convertView.findViewById(ViewIds.ssid);
            holder.level = convertView.findViewById(ViewIds.level);
            holder.bssid = convertView.findViewById(ViewIds.bssid);
            holder.icon = convertView.findViewById(ViewIds.icon);
            convertView.setTag(holder);
        } else {
            holder = (ScanResultViewHolder)convertView.getTag();
        }
        
        ScanResult scanResult = this.results.get(position);
        holder.ssid.setText(scanResult.SSID);
        holder.level.setText(String.valueOf(scanResult.level) + " dBm");
        holder.bssid.setText(scanResult.BSSID);
        // Any capability string containing WPA or WEP gets the signal icon, so WPA2 entries count
        // too because they contain WPA; everything else gets the open icon.
        if (scanResult.capabilities.contains("WPA") || scanResult.capabilities.contains("WEP")) {
            holder.icon.setImageResource(DrawableIds.signalIcon);
        } else {
            holder.icon.setImageResource(DrawableIds.openIcon);
        }
        
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean isEnabled(int position) {
        return true;
    }
}
