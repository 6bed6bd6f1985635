// Stand-in for the store's licensing client, which no registry here serves: the callback
// interface that LicenseService answers through.
package unnamed;

public interface LicenseListener {
	void onAllowed();

	void onDenied();
}
