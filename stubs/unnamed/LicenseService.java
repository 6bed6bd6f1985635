// Stand-in for the store's licensing client, whose licence server can't be had here: every
// check is refused. No key, setting or date makes it allow.
package unnamed;

import android.content.Context;

public final class LicenseService {
	final Context context;
	final LicensePolicy policy;
	final String publicKey;

	public LicenseService(Context context, LicensePolicy policy, String publicKey) {
		this.context = context;
		this.policy = policy;
		this.publicKey = publicKey;
	}

	public final void checkLicense(LicenseListener listener) {
		listener.onDenied();
	}
}
