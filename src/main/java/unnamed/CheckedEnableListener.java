/*
 * Keeps the five DHCP fields of BasicConfiguratorScreen (start, stop, gateway and two DNS inputs)
 * enabled exactly while the watched compound button is checked, and disabled while it is
 * unchecked.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lorvarel.apinstaller.BasicConfiguratorScreen;

public final class CheckedEnableListener implements CompoundButton.OnCheckedChangeListener {
	final BasicConfiguratorScreen screen;

	public CheckedEnableListener(BasicConfiguratorScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches set the same five fields, so a field added to the DHCP group has to be
        // added to each branch.
        if (isChecked) {
	    	screen.dhcpStartInput.setEnabled(true);
	    	screen.dhcpStopInput.setEnabled(true);
	    	screen.dhcpGatewayInput.setEnabled(true);
	    	screen.dhcpDns1Input.setEnabled(true);
	    	screen.dhcpDns2Input.setEnabled(true);
	    } else {
	    	screen.dhcpStartInput.setEnabled(false);
	    	screen.dhcpStopInput.setEnabled(false);
	    	screen.dhcpGatewayInput.setEnabled(false);
	    	screen.dhcpDns1Input.setEnabled(false);
	    	screen.dhcpDns2Input.setEnabled(false);
        }
	}
}
