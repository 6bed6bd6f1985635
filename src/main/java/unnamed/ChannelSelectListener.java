/*
 * Rebuilds the channel spinner whenever an item is picked in the spinner this listener is attached
 * to, using the picked position as an index into the channelCounts integer array. The new list is
 * AUTO followed by 1 up to that count, and the earlier selection is kept when it still fits.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.lorvarel.apinstaller.BasicConfiguratorScreen;

import java.util.ArrayList;
import java.util.List;

public final class ChannelSelectListener implements AdapterView.OnItemSelectedListener {
	final BasicConfiguratorScreen screen;

	public ChannelSelectListener(BasicConfiguratorScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Read before setAdapter replaces the list, so the old choice can be restored afterwards.
		int beforePos = this.screen.channelSpinner.getSelectedItemPosition();

		int[] channelCounts = this.screen.getResources().getIntArray(ArrayResources.channelCounts);
		List<String> channels = new ArrayList<String>();
        channels.add("AUTO");
        for (int i = 1; i <= channelCounts[position]; i++) {
        	channels.add(String.valueOf(i));
        }

		ArrayAdapter<String> channelCountAdapter = new ArrayAdapter<String>(
        	this.screen, android.R.layout.simple_spinner_item, channels);
        channelCountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.screen.channelSpinner.setAdapter(channelCountAdapter);
        
        // Index 0 is AUTO, so index n means channel n; with a count of 11 the list holds indices 0
        // to 11, so an earlier index of 11 is kept while an index of 13 falls back to AUTO.
        if (beforePos > channelCounts[position]) {
            this.screen.channelSpinner.setSelection(0);
        } else {
            this.screen.channelSpinner.setSelection(beforePos);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) { }
}
