/*
 * Handles Wi-Fi broadcasts for the configuring activity. On requested scan results, it stores
 * them, refreshes the list and connects automatically when exactly one compatible network is
 * present. When the supplicant completes an association with the target, it starts a ConfigureTask
 * unless the user cancelled. connectCancelled is consumed here after a cancellation.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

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
    String[] network = new String[2];
    // Each match overwrites the stored pair, but two or more matches push the count past one, so
    // the method returns null and the choice is left to the list.
    int found = 0;
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      ScanResult localScanResult = (ScanResult)localIterator.next();
      if (Main.configStore.isCompatibleSsid(localScanResult.SSID))
      {
        found++;
        network[0] = localScanResult.SSID;
        network[1] = localScanResult.BSSID;
      }
    }
    if (found == 1)
      return network;
    return null;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String action = paramIntent.getAction();
    if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action))
    {
      SupplicantState localSupplicantState = paramIntent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
      // A completed association is acted on only when the activity reports that it is connected to
      // the target network.
      if ((SupplicantState.isValidState(localSupplicantState)) && (localSupplicantState == SupplicantState.COMPLETED) && (WriteConfigActivity.isConnectedToTarget(this.activity)))
      {
        // scanReceiver is re-registered with only the scan-results filter, so it stops receiving
        // supplicant-state broadcasts.
        this.activity.unregisterReceiver(this.activity.scanReceiver);
        this.activity.registerReceiver(this.activity.scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        try
        {
          Thread.sleep(1000L);
        }
        catch (InterruptedException localInterruptedException)
        {
          localInterruptedException.printStackTrace();
        }
        // After a cancellation the flag is reset here, so the next completed connection can start
        // a task again.
        if (!this.activity.connectCancelled)
        {
          RouterConfigurator localRouterConfigurator = Main.configStore;
          localRouterConfigurator.configureTask = new ConfigureTask();
          localRouterConfigurator.configureTask.setActivity(this.activity);
          localRouterConfigurator.configureTask.execute();
          // The task is also kept on the activity so that ScanCancelListener can cancel it.
          this.activity.configureTask = localRouterConfigurator.configureTask;
        }
        else
        {
          this.activity.connectCancelled = false;
        }
      }
    }
    if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action))
    {
      // Only a requested scan is processed, and the flag is cleared afterwards, so unrelated scan
      // broadcasts are ignored.
      if (this.activity.scanRequested)
      {
        this.activity.scanResults = this.activity.wifiManager.getScanResults();
        String[] network = findUniqueNetwork(this.activity.scanResults);
        if (network != null)
        {
          WriteConfigActivity.targetBssid = network[1];
          WriteConfigActivity.connectToAp(this.activity, network[1], network[0]);
        }
        this.activity.accessPointAdapter.setScanResults(this.activity.scanResults);
        this.activity.scanRequested = false;
      }
    }
  }

  public WifiStateReceiver(WriteConfigActivity paramWriteConfigActivity)
  {
    this.activity = paramWriteConfigActivity;
  }
}
