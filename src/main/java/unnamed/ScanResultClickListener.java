package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lorvarel.apinstaller.WriteConfigActivity;

public final class ScanResultClickListener
  implements AdapterView.OnItemClickListener
{
  final WriteConfigActivity activity;

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    String str1 = this.activity.accessPointAdapter.getScanResult(paramInt).BSSID;
    String str2 = this.activity.accessPointAdapter.getScanResult(paramInt).SSID;
    WriteConfigActivity.targetBssid = str1;
    WriteConfigActivity.connectToAp(this.activity, str1, str2);
  }

  public ScanResultClickListener(WriteConfigActivity paramWriteConfigActivity)
  {
    this.activity = paramWriteConfigActivity;
  }
}
