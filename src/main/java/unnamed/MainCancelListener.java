/*
 * Returns the user to model selection: cancelling the dialog it is attached to calls
 * showModelDialog on Main again.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorvarel.apinstaller.Main;

public final class MainCancelListener implements DialogInterface.OnCancelListener {
	final Main main;

	public MainCancelListener(Main main) {
		this.main = main;
	}
	
    @Override
    public final void onCancel(DialogInterface dialog) {
    	main.showModelDialog();
    }
}
