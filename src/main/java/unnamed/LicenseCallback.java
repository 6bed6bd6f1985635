/*
 * Receives the license result and, unless the activity is already finishing, posts the next step
 * to the activity's handler: model selection when allowed, the failure dialog when denied.
 */
package unnamed;

final class LicenseCallback implements LicenseListener {
	final LicenseChecker outer;

	private LicenseCallback(LicenseChecker outer) {
		this.outer = outer;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	LicenseCallback(LicenseChecker outer, byte marker) {
		this(outer);
	}

	@Override
	public final void onAllowed() {
    	if (!LicenseChecker.activity.isFinishing()) {
    		LicenseChecker.activity.handler.post(new SuccessRunnable(this));
        }
	}
	
	@Override
	public final void onDenied() {
		if (!LicenseChecker.activity.isFinishing()) {
			LicenseChecker.activity.handler.post(new FailureDialogRunnable(this));
	    }
	}
}
