/*
 * Try again restarts the whole license check by calling start on the LicenseChecker reached
 * through the callback.
 */
package unnamed;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	final LicenseCallback outer;

	RetryClickListener(LicenseCallback outer) {
		this.outer = outer;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		outer.outer.start(LicenseChecker.activity);
	}
}
