/*
 * Finishes the Main activity it holds whenever the dialog it is attached to is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorvarel.apinstaller.Main;

public final class MainCancelFinishListener implements DialogInterface.OnCancelListener {
	final Main main;

    public MainCancelFinishListener(Main main) {
    	this.main = main;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    	main.finish();
    }
}
