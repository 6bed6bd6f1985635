// Stand-in for the store's licensing client, which no registry here serves: the salt that
// obfuscates the cached licence answer. Only the constructor is called.
package unnamed;

public final class LicenseSalt {
	final byte[] salt;
	final String packageName;
	final String deviceId;

	public LicenseSalt(byte[] salt, String packageName, String deviceId) {
		this.salt = salt;
		this.packageName = packageName;
		this.deviceId = deviceId;
	}
}
