/*
 * Watches Wi-Fi supplicant state broadcasts while ConfigurationComplete waits for a connection. If
 * the wait was cancelled it unregisters the screen's connectionReceiver; otherwise, once the state
 * is COMPLETED and the screen confirms it is connected to the access point, it unregisters, closes
 * the progress dialog if it is shown and shows a Toast naming the connected SSID.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.Toast;

import com.lorvarel.apinstaller.ConfigurationComplete;

public final class SupplicantStateReceiver extends BroadcastReceiver {
    final ConfigurationComplete complete;

    public SupplicantStateReceiver(ConfigurationComplete complete) {
        this.complete = complete;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Set by CancelDismissListener when the progress dialog is cancelled; after that no
            // new state is examined.
            if (this.complete.pausedDuringConnect) {
                this.complete.unregisterReceiver(this.complete.connectionReceiver);
                Log.v("ERR", "Connection was cancelled");
            } else {
                SupplicantState supState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                if (SupplicantState.isValidState(supState)) {
                    // Any state other than COMPLETED leaves the receiver registered to wait for a
                    // later broadcast.
                    if (supState == SupplicantState.COMPLETED) {
	                    // COMPLETED alone is not enough; the screen's own access-point check must
	                    // also pass, otherwise the receiver keeps waiting.
	                    if (ConfigurationComplete.isConnectedToAp(this.complete)) {
	                    	this.complete.unregisterReceiver(this.complete.connectionReceiver);
	                        // The null and isShowing checks skip the dismiss when the dialog was
	                        // never created or is already closed.
	                        if (this.complete.progressDialog != null && this.complete.progressDialog.dialog.isShowing()) {
	                            this.complete.progressDialog.dialog.dismiss();
	                        }
	                        Toast.makeText(this.complete, "SSID " + this.complete.ssid + " connected successfully.", Toast.LENGTH_LONG).show();
	                    }
                    }
                }
            }
        }
    }
}
