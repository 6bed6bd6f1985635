/*
 * Starts a license check for a Main activity. start stores the activity in a static field that the
 * callbacks and dialog listeners read, builds a device identifier from a hash of the phone's
 * device id or Wi-Fi MAC address, and passes it with the package name and a salt to the policy
 * that LicenseService uses. The result arrives later through LicenseCallback.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.lorvarel.apinstaller.Main;

public final class LicenseChecker {
	// Placeholder salt; supply the application's own value.
	private static final byte[] obfuscationKey = {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};

	private LicenseListener callback;
	private LicenseService checker;
	/**
	 * Shared with LicenseCallback and the dialog listeners; each start call overwrites it, so it
	 * refers to the activity of the latest check.
	 */
	static Main activity;

	public final void start(Main activity) {
		LicenseChecker.activity = activity;
		
	    this.callback = new LicenseCallback(this, (byte) 0);
        
	    // Kept as the id when neither a device id nor a MAC address is available and the exception
	    // thrown below is caught.
	    String deviceID = "UNKTRE";
	    try {
           TelephonyManager telephonyManager
               = (TelephonyManager)LicenseChecker.activity.getSystemService("phone");
           String rawId = telephonyManager.getDeviceId();
           if (rawId == null) {
               WifiManager wifiManager
                   = (WifiManager)LicenseChecker.activity.getSystemService(Context.WIFI_SERVICE);
               WifiInfo wifiInfo = wifiManager.getConnectionInfo();
               rawId = wifiInfo.getMacAddress();
           }
           if (rawId == null) {
               throw new KeyValidationException("Device doesn't have device id. Please try another device with valid device id");
           }
           String hashedId = HashUtil.digest(rawId).substring(0, 16);//Note: For ID have 16 characters
           // The identifier is the first 16 characters of the hash followed by the decimal
           // checksum of those 16 characters.
           deviceID = hashedId + String.valueOf(HashUtil.checksum(hashedId));
	    } catch (KeyValidationException e) { }
	    
	    this.checker = new LicenseService(LicenseChecker.activity,
	    	new LicensePolicy(LicenseChecker.activity,
        		new LicenseSalt(LicenseChecker.obfuscationKey, LicenseChecker.activity.getPackageName(), deviceID)),
        	Main.publicKey);
        // The result is delivered to this.callback; Try again in the failure dialog calls start
        // again on this same instance, replacing the callback and checker.
        this.checker.checkLicense(this.callback);
	}
}
