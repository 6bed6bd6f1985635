package unnamed;

/**
 * After the license is allowed, runs on the activity's handler and opens model selection.
 */
final class SuccessRunnable implements Runnable {
	final LicenseCallback outer;

	SuccessRunnable(LicenseCallback outer) {
		this.outer = outer;
	}
	
    @Override
    public final void run() {
    	LicenseChecker.activity.showModelDialog();
    }
}
