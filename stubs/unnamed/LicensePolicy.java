// Stand-in for the store's licensing client, which no registry here serves: the policy that
// would cache licence answers. Only the constructor is called.
package unnamed;

import android.content.Context;

public final class LicensePolicy {
	final Context context;
	final LicenseSalt salt;

	public LicensePolicy(Context context, LicenseSalt salt) {
		this.context = context;
		this.salt = salt;
	}
}
