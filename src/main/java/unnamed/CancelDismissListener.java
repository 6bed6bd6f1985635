/*
 * When the connection progress dialog is cancelled, flags the ConfigurationComplete screen as
 * paused and then dismisses that dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorvarel.apinstaller.ConfigurationComplete;

public final class CancelDismissListener implements DialogInterface.OnCancelListener {
	final ConfigurationComplete complete;

	public CancelDismissListener(ConfigurationComplete complete) {
		this.complete = complete;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		// SupplicantStateReceiver reads this flag and unregisters the connection receiver instead
		// of checking the new state.
		this.complete.pausedDuringConnect = true;
		this.complete.progressDialog.dialog.dismiss();
	}
}
