package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps the text and image views of one scan-result row; it is stored as that row's tag.
 */
final class ScanResultViewHolder {
    TextView bssid, ssid, level;
    ImageView icon;
    final ScanResultAdapter adapter;

    ScanResultViewHolder(ScanResultAdapter adapter) {
    	this.adapter = adapter;
    }
}
