/*
 * Starts connecting to the access point the user taps in the scan list, reading its BSSID and SSID
 * from the adapter at the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lorvarel.apinstaller.WriteConfigActivity;

public final class ScanResultClickListener
  implements AdapterView.OnItemClickListener
{
  final WriteConfigActivity activity;

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong)
  {
    String bssid = this.activity.accessPointAdapter.getScanResult(position).BSSID;
    String ssid = this.activity.accessPointAdapter.getScanResult(position).SSID;
    // The static target BSSID is set before connectToAp, the same order WifiStateReceiver uses
    // when it picks a network automatically.
    WriteConfigActivity.targetBssid = bssid;
    WriteConfigActivity.connectToAp(this.activity, bssid, ssid);
  }

  public ScanResultClickListener(WriteConfigActivity paramWriteConfigActivity)
  {
    this.activity = paramWriteConfigActivity;
  }
}
