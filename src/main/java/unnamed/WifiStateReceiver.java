package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;

import com.lorvarel.apinstaller.Main;
import com.lorvarel.apinstaller.WriteConfigActivity;

import java.util.Iterator;
import java.util.List;

public final class WifiStateReceiver extends BroadcastReceiver
{
  final WriteConfigActivity activity;

  // Returns {SSID, BSSID} only when exactly one compatible network was found
  private static String[] findUniqueNetwork(List paramList)
  {
    String[] arrayOfString = new String[2];
    int i = 0;
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      ScanResult localScanResult = (ScanResult)localIterator.next();
      if (Main.configStore.isCompatibleSsid(localScanResult.SSID))
      {
        i++;
        arrayOfString[0] = localScanResult.SSID;
        arrayOfString[1] = localScanResult.BSSID;
      }
    }
    if (i == 1)
      return arrayOfString;
    return null;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    if ("android.net.wifi.supplicant.STATE_CHANGE".equals(str))
    {
      SupplicantState localSupplicantState = (SupplicantState)paramIntent.getParcelableExtra("newState");
      if ((SupplicantState.isValidState(localSupplicantState)) && (localSupplicantState == SupplicantState.COMPLETED) && (WriteConfigActivity.isConnectedToTarget(this.activity)))
      {
        this.activity.unregisterReceiver(this.activity.scanReceiver);
        this.activity.registerReceiver(this.activity.scanReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"));
        try
        {
          Thread.sleep(1000L);
        }
        catch (InterruptedException localInterruptedException)
        {
          localInterruptedException.printStackTrace();
        }
        if (!this.activity.connectCancelled)
        {
          WriteConfigActivity localWriteConfigActivity2 = this.activity;
          RouterConfigurator localRouterConfigurator = Main.configStore;
          WriteConfigActivity localWriteConfigActivity3 = this.activity;
          localRouterConfigurator.configureTask = new ConfigureTask();
          localRouterConfigurator.configureTask.setActivity(localWriteConfigActivity3);
          localRouterConfigurator.configureTask.execute();
          localWriteConfigActivity2.configureTask = localRouterConfigurator.configureTask;
        }
        else
        {
          this.activity.connectCancelled = false;
        }
      }
    }
    if ("android.net.wifi.SCAN_RESULTS".equals(str))
    {
      WriteConfigActivity localWriteConfigActivity1 = this.activity;
      if (localWriteConfigActivity1.scanRequested)
      {
        localWriteConfigActivity1.scanResults = localWriteConfigActivity1.wifiManager.getScanResults();
        String[] arrayOfString = findUniqueNetwork(localWriteConfigActivity1.scanResults);
        if (arrayOfString != null)
        {
          WriteConfigActivity.targetBssid = arrayOfString[1];
          WriteConfigActivity.connectToAp(localWriteConfigActivity1, arrayOfString[1], arrayOfString[0]);
        }
        localWriteConfigActivity1.accessPointAdapter.setScanResults(localWriteConfigActivity1.scanResults);
        localWriteConfigActivity1.scanRequested = false;
      }
    }
  }

  public WifiStateReceiver(WriteConfigActivity paramWriteConfigActivity)
  {
    this.activity = paramWriteConfigActivity;
  }
}
