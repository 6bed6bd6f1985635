/*
 * Finishes the activity in LicenseChecker.activity when the dialog it is attached to is cancelled,
 * for example with the back button.
 */
package unnamed;

import android.content.DialogInterface;

final class FinishCancelListener implements DialogInterface.OnCancelListener {
	final LicenseCallback outer;

	FinishCancelListener(LicenseCallback outer) {
		this.outer = outer;
	}
	
    @Override
    public final void onCancel(DialogInterface dialog) {
        LicenseChecker.activity.finish();
    }
}
