/*
 * Handles the close button by finishing the activity held in the static LicenseChecker.activity
 * field.
 */
package unnamed;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {
	final LicenseCallback outer;

	CloseClickListener(LicenseCallback outer) {
		this.outer = outer;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		LicenseChecker.activity.finish();
	}
}
