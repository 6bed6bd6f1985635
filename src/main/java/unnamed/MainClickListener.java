/*
 * Any button click on the dialog it is attached to reopens model selection by calling
 * showModelDialog on Main.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorvarel.apinstaller.Main;

public final class MainClickListener implements DialogInterface.OnClickListener {
	final Main main;

	public MainClickListener(Main main) {
		this.main = main;
	}

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	main.showModelDialog();
    }
}
