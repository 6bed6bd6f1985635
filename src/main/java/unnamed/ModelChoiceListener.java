/*
 * Handles a pick in the router model list: id indexes the models array given at construction, and
 * the matching RouterConfigurator is stored in the static Main.configStore before its completion
 * step is started.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorvarel.apinstaller.Main;

public final class ModelChoiceListener implements DialogInterface.OnClickListener {
    final Main main;
	private final CharSequence[] models;

    public ModelChoiceListener(Main main, CharSequence[] models) {
        this.main = main;
        this.models = models;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        RouterConfigurator config = null;
        // Matched by the displayed name; TL-WR741ND is the only name mapped to a configurator
        // here.
        if (this.models[id].toString().equals("TL-WR741ND")) {
        	config = new TpLinkWr741ndRouter(this.main);
        }
        Main.configStore = config;
        config.startCompletion(this.main);
    }
}
