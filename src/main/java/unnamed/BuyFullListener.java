/*
 * Dialog click handler that opens the store details page of the full version through
 * Main.startActivity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lorvarel.apinstaller.Main;

public final class BuyFullListener implements DialogInterface.OnClickListener {
	final Main main;

	public BuyFullListener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The full version's package is this one's without the trailing "free".
		String fullPackage = main.getPackageName().replaceFirst("free$", "");
		// A package name that does not end in "free" is used unchanged, so the page opened is then
		// this app's own.
		main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fullPackage)));
	}
}
