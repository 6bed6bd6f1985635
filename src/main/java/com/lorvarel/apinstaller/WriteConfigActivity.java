/*
 * Lists nearby access points from Wi-Fi scans, joins the one picked as an open network, and holds
 * the ConfigureTask and wait dialog for the steps that follow. onCreate turns Wi-Fi on if needed,
 * registers scanReceiver for scan results and starts a scan. connectToAp, which takes this
 * activity, registers the same receiver for supplicant state changes as well. onPause drops both
 * registrations; onResume restores the scan one, and restores the supplicant one while the dialog
 * is up and configureTask is still null. isConnectedToTarget and removeSavedNetwork both compare
 * against the static targetBssid.
 */
package com.lorvarel.apinstaller;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import unnamed.ConfigureTask;
import unnamed.LayoutIds;
import unnamed.ScanCancelListener;
import unnamed.ScanResultAdapter;
import unnamed.ScanResultClickListener;
import unnamed.WaitDialog;
import unnamed.WifiStateReceiver;
import unnamed.ViewIds;

public class WriteConfigActivity extends Activity {
	
	public WifiManager wifiManager;
	public static String targetBssid;
	public WifiStateReceiver scanReceiver;
	public ScanResultAdapter accessPointAdapter; 
	public List<ScanResult> scanResults;
	public boolean scanRequested=false;
	public boolean connectCancelled;
	public WaitDialog progressDialog;
	public ConfigureTask configureTask;
	
	/**
	 * Always adds the network as open (no key management). It records the BSSID in
	 * configStore.apBssid for ConfigurationComplete. scanReceiver is also registered here
	 * for supplicant state changes, so it receives both kinds of broadcast.
	 */
	public static void connectToAp(WriteConfigActivity context, String bssid, String ssid){
		boolean found = false;
		context.progressDialog = new WaitDialog(context, "Connecting to AP");
		context.progressDialog.setOnCancelListener(new ScanCancelListener(context));
		context.progressDialog.dialog.show();
		
		// Stored before any Wi-Fi call, so configStore.apBssid holds the chosen BSSID even when
		// enabling fails.
		Main.configStore.apBssid = bssid;
		
		List<WifiConfiguration> configuredNetworks = context.wifiManager.getConfiguredNetworks();
		
		int nid = -1;
		
		// getConfiguredNetworks gives null while Wi-Fi is off; a new network is added then.
		if (configuredNetworks != null)
		for (WifiConfiguration config : configuredNetworks) {
			
			// Saved SSIDs carry surrounding quotes, so the search wraps ssid. Reuse requires both
			// SSID and BSSID to match.
			if ((config.BSSID != null) && (config.SSID != null) && 
					(config.BSSID.equals(bssid)) && (config.SSID.equals("\"" + ssid + "\""))) { 
				found = true;
				nid = config.networkId;
				break;
			}
		}
		
		if (!found) {
			 
			WifiConfiguration conf = new WifiConfiguration();
			conf.SSID = "\"" + ssid + "\"";   // Please note the quotes. String should contain ssid in quotes
			conf.BSSID = bssid;
			conf.priority = 1;
			
			conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

			// A -1 result from addNetwork flows into nid and makes both enableNetwork attempts
			// fail.
			int res = context.wifiManager.addNetwork(conf);
			
			Log.d("WifiPreference", "add Network returned " + res );  
			
			boolean b = context.wifiManager.saveConfiguration();
			
			Log.d("WifiPreference", "saveConfiguration returned " + b );
			
			nid = res;
			
		}

		boolean b = context.wifiManager.enableNetwork(nid, true);
		
		Log.d("WifiPreference", "enableNetwork returned " + b );
		
		// A single retry after 500 ms, slept on the calling thread.
		if (!b){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			b = context.wifiManager.enableNetwork(nid, true);
			Log.d("WifiPreference", "enableNetwork returned " + b );
		}
		// On failure the dialog is closed and a toast shown. The receiver registration below still
		// runs in both cases.
		if (!b) {
			context.dismissProgress();
			Toast.makeText(context, "SSID " + ssid + " is not visible. Try it again in few seconds.", Toast.LENGTH_LONG).show();
		}
	
		context.registerReceiver(context.scanReceiver, new IntentFilter(
                WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
		
	}
	
	/**
	 * targetBssid is static and must be set before this is called. A null BSSID from
	 * getConnectionInfo compares as not connected.
	 */
	public static boolean isConnectedToTarget(WriteConfigActivity instance){
		WifiInfo info = instance.wifiManager.getConnectionInfo();
		boolean isConnected = false;
		if( info != null) {
			String bssid = info.getBSSID();
			
			isConnected = targetBssid.equals(bssid);
		}
		return isConnected;
	}

	
	/**
	 * Removes only the first saved network whose BSSID equals targetBssid, then persists the
	 * change. Entries with a null BSSID are skipped.
	 */
	public final void removeSavedNetwork(){
		List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
		if (configuredNetworks != null)
		for (WifiConfiguration config : configuredNetworks) {
			
			if ((config.BSSID != null)  && (config.BSSID.equals(targetBssid) )) {

				wifiManager.removeNetwork(config.networkId);
				wifiManager.saveConfiguration();
				break;
			} 
		}
	}
	
	/**
	 * Results arrive as SCAN_RESULTS_AVAILABLE_ACTION at scanReceiver, which is registered in
	 * onCreate and again in onResume.
	 */
	public void btnClickSsidRefresh(View v){
        // Initiate wifi scan
        scanRequested = true;
    	wifiManager.startScan();
		
	}
	
	/**
	 * Safe to call before any connect attempt, because a null dialog is skipped.
	 */
	final public void setProgressMessage(String value){
		if (progressDialog != null)
			progressDialog.messageView.setText(value);		
	}
	
	/**
	 * Expects progressDialog to be set. An IllegalArgumentException from dismiss is ignored.
	 */
	final public void dismissProgress(){
		
		if (progressDialog.dialog.isShowing()){
			try{
				progressDialog.dialog.dismiss();
			} catch (IllegalArgumentException e){
				
			}
		}
			
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.writeConfig);
        
    	connectCancelled = false;    	
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);	
        // setWifiEnabled does not wait for Wi-Fi to come up, so the scan below may start early.
        // The refresh button can request another scan.
        if (!wifiManager.isWifiEnabled()) 
        	wifiManager.setWifiEnabled(true);
        
        scanReceiver = new WifiStateReceiver(this);
        
        // Registered before startScan, so results from this first scan reach the receiver.
        registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
  	    wifiManager.startScan();
  	    scanRequested = true;
  	    
	    accessPointAdapter = new ScanResultAdapter(this /* context */);
    	ListView accessPointList = findViewById(ViewIds.accessPointList);	
    	accessPointList.setAdapter(accessPointAdapter);
    	accessPointList.setOnItemClickListener( new ScanResultClickListener(this) );
    	
 	
    }
    
    @Override
    protected void onPause() {
    	try{
    		// The receiver may already be unregistered, and the resulting exception is ignored.
    		// This one call removes both the scan and the supplicant filters.
    		unregisterReceiver(scanReceiver);
    	} catch (Exception e) {}

    	super.onPause();
    }
    
	@Override
	protected void onResume() {
		// Paired with the unregister in onPause, which drops connectToAp's supplicant filter too:
		// that one comes back while the connection is still awaited.
		registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		if (progressDialog != null && progressDialog.dialog.isShowing() && configureTask == null)
			registerReceiver(scanReceiver, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
		super.onResume();
	}

    
}
