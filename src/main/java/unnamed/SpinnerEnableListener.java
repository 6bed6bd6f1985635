/*
 * Enables the WPA key input of BasicConfiguratorScreen only while the attached spinner is on a
 * position other than the first.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lorvarel.apinstaller.BasicConfiguratorScreen;

public final class SpinnerEnableListener implements AdapterView.OnItemSelectedListener {
	final BasicConfiguratorScreen screen;

	public SpinnerEnableListener(BasicConfiguratorScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (position > 0) {
            screen.wpaKeyInput.setEnabled(true);
        } else {
            screen.wpaKeyInput.setEnabled(false);
        }
    }

    /**
     * When nothing is selected the key field keeps its current enabled state.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) { }
}
