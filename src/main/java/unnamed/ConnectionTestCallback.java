/*
 * Reports the result of a connection test as a long Toast on the ConfigurationComplete screen,
 * with one message for success and another for failure.
 */
package unnamed;

import android.widget.Toast;

import com.lorvarel.apinstaller.ConfigurationComplete;

public final class ConnectionTestCallback extends ConnectionCallback {
	final ConfigurationComplete complete;

	public ConnectionTestCallback(ConfigurationComplete complete) {
		this.complete = complete;
		
	}

	@Override
	public final void onConnectionSuccess() {
		Toast.makeText(this.complete, "Connection to www.google.com completed successfully!", Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onConnectionFailure() {
		Toast.makeText(this.complete, "Connection to www.google.com failed!", Toast.LENGTH_LONG).show();
	}
}
