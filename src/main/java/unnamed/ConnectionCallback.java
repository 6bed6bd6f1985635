package unnamed;

/**
 * Receives the outcome of an InternetChecker run on the main thread.
 */
public abstract class ConnectionCallback {
	public abstract void onConnectionSuccess();

	public abstract void onConnectionFailure();
}
