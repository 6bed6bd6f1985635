/*
 * View click handler that first dismisses its dialog, then passes the stored screen to
 * BasicConfiguratorScreen.launchWriteConfig, so the dialog is gone before the next step starts.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.lorvarel.apinstaller.BasicConfiguratorScreen;

public final class UsageHintClickListener implements View.OnClickListener {
	final BasicConfiguratorScreen screen;
	final Dialog dialog;

	public UsageHintClickListener(BasicConfiguratorScreen screen, Dialog dialog) {
		this.screen = screen;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		BasicConfiguratorScreen.launchWriteConfig(this.screen);
	}
}
