/*
 * Final screen after the access point has been written. Its buttons join the new network, check
 * internet reachability, open an installed speed-test app, and email the configuration summary.
 * onCreate copies the ssid, key, BSSID and summary from Main.configStore. btnConnect reuses or
 * adds a WifiConfiguration for that SSID and BSSID pair, enables it, and on success registers
 * connectionReceiver for supplicant state changes. onPause removes that registration and closes a
 * still-visible wait dialog, recording the interruption in pausedDuringConnect.
 */
package com.lorvarel.apinstaller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import unnamed.CancelDismissListener;
import unnamed.ConnectionTestCallback;
import unnamed.DialogOkListener;
import unnamed.DrawableIds;
import unnamed.InternetChecker;
import unnamed.LayoutIds;
import unnamed.PlayStoreLauncher;
import unnamed.SupplicantStateReceiver;
import unnamed.WaitDialog;

public class ConfigurationComplete extends Activity {
	
	WifiManager wifiManager;
	public String ssid;
	String configText;
	String wpaKey;
	public SupplicantStateReceiver connectionReceiver;
	public Boolean pausedDuringConnect = false;
	public WaitDialog progressDialog;
	String bssid;
	
	private void showSpeedtestInstallPrompt() {
    	PlayStoreLauncher l = new PlayStoreLauncher(this);
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
    	.setIcon(DrawableIds.lockedIcon)
        .setTitle("Speedtest")
        .setMessage("Speedtest application is not installed. Do you want to open Google Play to install speedtest application?")
        .setPositiveButton("Yes", new DialogOkListener(l) );
    	builder.setNegativeButton("No", null);
    	builder.show();		
	}

	
	/**
	 * Compares the BSSID of the current connection with the one stored in onCreate, so bssid must
	 * already be set. When the device is not associated, getBSSID can return null and equals then
	 * yields false.
	 */
	public static boolean isConnectedToAp(ConfigurationComplete instance){
		WifiInfo info = instance.wifiManager.getConnectionInfo();
		boolean isConnected = false;
		if( info != null) {
			String bssid = info.getBSSID();
			
			isConnected = instance.bssid.equals(bssid);
		}
		return isConnected;
	}
	
	   /**
	    * Package presence is probed with getPackageInfo. A missing package surfaces as
	    * NameNotFoundException, which is mapped to false.
	    */
	   private boolean isPackageInstalled(String packagename) {
	       PackageManager pm = getPackageManager();
	       try {
	           pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	           return true;
	       } catch (PackageManager.NameNotFoundException e) {
	           return false;
	       }
	   }
	   
	/**
	 * The wait dialog is shown before the Wi-Fi calls and stays open until a failure path or
	 * another component closes it; cancelling it goes to CancelDismissListener.
	 */
	public void btnConnect(View v){

		progressDialog = new WaitDialog(this, "Connecting to AP");
		progressDialog.setOnCancelListener(new CancelDismissListener(this));
		progressDialog.dialog.show();
		
		boolean found = false;
		
		List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
		
		int nid = -1;
		
		// getConfiguredNetworks gives null while Wi-Fi is off; a new network is added then.
		if (configuredNetworks != null)
		for (WifiConfiguration config : configuredNetworks) {
			
			// WifiConfiguration stores SSIDs wrapped in quotes, so the comparison adds them. Both
			// fields must match, so the same SSID under a different BSSID is not reused and a new
			// entry is added instead.
			if ((config.BSSID != null) && (config.SSID != null) && 
					(config.BSSID.equals(bssid)) && (config.SSID.equals("\"" + ssid + "\""))) { 
				found = true;
				nid = config.networkId;
				break;
			}
		}
		
		if (!found) {
			 
			WifiConfiguration conf = new WifiConfiguration();
			conf.SSID = "\"" + ssid  + "\"";   // Please note the quotes. String should contain ssid in quotes
			conf.BSSID = bssid;
			conf.priority = 1;
			
			// An empty key or encryption off gives an open network, as the access point was set.
			// Otherwise WPA-PSK over WPA or WPA2, with the key quoted so it is treated as a passphrase.
			if (wpaKey.equals("") || Main.configStore.getIntPref("enc") == 0){
				conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			} else {
				conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
				conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
				conf.preSharedKey = "\"" + wpaKey + "\"";
				conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
				
			}
			

			// addNetwork returns -1 on failure. nid then becomes -1, enableNetwork fails on both
			// attempts, and the user sees the not-visible toast.
			int res = wifiManager.addNetwork(conf);
			
			Log.d("WifiPreference", "add Network returned " + res );  
			
			boolean b = wifiManager.saveConfiguration();
			
			Log.d("WifiPreference", "saveConfiguration returned " + b );
			
			nid = res;
			
		}

		boolean b = wifiManager.enableNetwork(nid, true);
		
		Log.d("WifiPreference", "enableNetwork returned " + b );
		
		// A single retry after 500 ms. The sleep runs on the calling UI thread.
		if (!b){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			b = wifiManager.enableNetwork(nid, true);
			Log.d("WifiPreference", "enableNetwork returned " + b );
		}

		// Reached only when both enableNetwork attempts returned false; the receiver is not
		// registered in this case.
		if (!b) {
			if ((progressDialog != null) && (progressDialog.dialog.isShowing())) {
				progressDialog.dialog.dismiss(); 
			}
			Toast.makeText(this, "SSID " + ssid + " is not visible. Try it again in few seconds.", Toast.LENGTH_LONG).show();

		} else {
			// Registered only after a successful enable. pausedDuringConnect is reset so it
			// reflects only this attempt.
			registerReceiver(connectionReceiver, new IntentFilter(
	                WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
			pausedDuringConnect = false;
		}	
		
		
	}
	
	/**
	 * Starts the app by explicit component. If the package exists but that component does not,
	 * ActivityNotFoundException leads to the same install prompt as a missing package.
	 */
	public void btnRunSpTest(View v){
		if (isPackageInstalled( "org.zwanoo.android.speedtest")){
		    try {
		        Intent i = new Intent(Intent.ACTION_MAIN);
		        i.setComponent(ComponentName.unflattenFromString("org.zwanoo.android.speedtest/.MainTabActivity"));
		        i.addCategory(Intent.CATEGORY_LAUNCHER);
		        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		        startActivity(i);
		    } catch (ActivityNotFoundException e) {
		    	showSpeedtestInstallPrompt();
		    }
		 } else
			   showSpeedtestInstallPrompt();
	}
	
	/**
	 * A recipient is filled in only when defaultEmail has been stored. The chooser lets the user
	 * pick the sending app, and the body is the summary taken in onCreate.
	 */
	public void btnSendConfig(View v){
		
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("plain/text");
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (prefs.getString("defaultEmail", null) != null)
			email.putExtra(Intent.EXTRA_EMAIL, new String[]{prefs.getString("defaultEmail", "")});			
				
		email.putExtra(Intent.EXTRA_SUBJECT, "New AP configured SSID: " + ssid);
		email.putExtra(Intent.EXTRA_TEXT, configText);
		startActivity(Intent.createChooser(email, "Send email"));
		
	}
	
	public void btnTestInet(View v){
		InternetChecker ic = new InternetChecker();
		// The check reports back through ConnectionTestCallback, which is given this activity.
		ic.check("http://www.google.com", new ConnectionTestCallback(this));
		
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.configurationComplete);
        
        ssid = Main.configStore.getStringPref("ssid");
        
        // the access point's BSSID, stored by WriteConfigActivity.connectToAp
        bssid = Main.configStore.apBssid;
        wpaKey = Main.configStore.getStringPref("wpaKey");
        configText = Main.configStore.getSummary();

        
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);	
        connectionReceiver = new SupplicantStateReceiver(this);
        
    }
    
    @Override
    protected void onPause() {
    	// unregisterReceiver throws when the receiver was never registered, for example if
    	// btnConnect was not used or failed, so the exception is ignored.
    	try {
    		unregisterReceiver(connectionReceiver);
    	} catch(Exception e){
    		
    	}
		// A wait dialog still showing here means a connection attempt was interrupted by the
		// pause.
		if ((progressDialog != null) && (progressDialog.dialog.isShowing())) {
			pausedDuringConnect = true;
			progressDialog.dialog.dismiss();
		}

    	super.onPause();
    }
    
	@Override
	protected void onResume() {
		super.onResume();
	}

    
}
