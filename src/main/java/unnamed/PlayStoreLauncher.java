package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the speed test app.
 */
public final class PlayStoreLauncher implements OkCallback {
	final Context context;

	public PlayStoreLauncher(Context context) {
		this.context = context;
	}

	@Override
	public final void onOk() {
		this.context.startActivity(new Intent(Intent.ACTION_VIEW,
			Uri.parse("market://details?id=org.zwanoo.android.speedtest")));
	}
}
