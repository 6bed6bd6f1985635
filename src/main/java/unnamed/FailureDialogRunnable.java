/*
 * Shows the licensing-failure alert on LicenseChecker.activity after LicenseCallback posts it to
 * the activity's handler. Try again restarts the license check, while Close app or cancelling the
 * dialog finishes the activity.
 */
package unnamed;

import android.app.AlertDialog;

final class FailureDialogRunnable implements Runnable {
	final LicenseCallback outer;

	FailureDialogRunnable(LicenseCallback outer) {
		this.outer = outer;
	}
	
    @Override
    public final void run() {
    	new AlertDialog.Builder(LicenseChecker.activity).setIcon(DrawableIds.errorIcon)
    		.setTitle("Error")
    		.setMessage("TpLink Installer can't connect to Google Play server. Please check your internet connection and try again.")
    		.setPositiveButton("Try again", new RetryClickListener(outer))
    		.setOnCancelListener(new FinishCancelListener(outer))
    		.setNegativeButton("Close app", new CloseClickListener(outer))
    		.show();
    }
}
